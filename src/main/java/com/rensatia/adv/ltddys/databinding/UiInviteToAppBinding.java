/*
 * Holds the invite screen's done control, the prospect list and a text view, plus the adapter and
 * prospect count bound to them. The subclass supplies the views through the constructor and
 * implements the two abstract setters. The getters only return the stored fields, so reading them
 * never triggers a bind. Callers inflate with the static methods and then call setAdapter and
 * setProspectsCount.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.fragment.iboprospects.quickaddprospects.invites.InviteToAppFromQuickAddAdapter;
import com.tchadv.ltddys.R;

/**
 * Base binding for the invite-to-app screen: the list of new prospects to invite, the done button
 * and its label. The message above the list is built from the prospects count.
 */
public abstract class UiInviteToAppBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout doneInvite;

  @NonNull
  public final RecyclerView prospectsList;

  @NonNull
  public final TextView textView7;

  /**
   * Assign it through setAdapter so the list is rebound.
   */
  @Bindable
  public InviteToAppFromQuickAddAdapter mAdapter;

  /**
   * Assign it through setProspectsCount so the message is rebuilt.
   */
  @Bindable
  public Integer mProspectsCount;

  /**
   * Stores the views the subclass took from its bindings array; the fields are final, so they stay
   * the same views for the binding's whole life.
   */
  public UiInviteToAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout doneInvite, RecyclerView prospectsList, TextView textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneInvite = doneInvite;
    this.prospectsList = prospectsList;
    this.textView7 = textView7;
  }

  public abstract void setAdapter(@Nullable InviteToAppFromQuickAddAdapter adapter);

  @Nullable
  public InviteToAppFromQuickAddAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setProspectsCount(@Nullable Integer prospectsCount);

  /**
   * Integer rather than int, so the count stays null until one is set.
   */
  @Nullable
  public Integer getProspectsCount() {
    return mProspectsCount;
  }

  @NonNull
  public static UiInviteToAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is not used. The overload below receives a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Kept for callers that pass a binding component; the three-argument form above delegates here
   * with null.
   */
  @NonNull
  @Deprecated
  public static UiInviteToAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while ui_invite_to_app resolves to this binding type.
    return ViewDataBinding.<UiInviteToAppBinding>inflateInternal(inflater, R.layout.ui_invite_to_app, root, attachToRoot, component);
  }
}
