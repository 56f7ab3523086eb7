/*
 * Declares the prospect variable of an event-report row; ProspectsInAnEventBindingImpl supplies
 * setProspect and writes the name, and getProspect returns the last value set, null before any.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

/**
 * Row binding for one prospect of an event report; it shows the prospect's full name and has no
 * views with ids.
 */
public abstract class ProspectsInAnEventBinding extends ViewDataBinding {
  /**
   * Assign it through setProspect so the row is rebound.
   */
  @Bindable
  public LtdPAProspectInfo mProspect;

  /**
   * ProspectsInAnEventBindingImpl passes 0 for _localFieldCount, as the row observes no fields.
   */
  public ProspectsInAnEventBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setProspect(@Nullable LtdPAProspectInfo prospect);

  @Nullable
  public LtdPAProspectInfo getProspect() {
    return mProspect;
  }
}
