/*
 * Declares the views of one quick-add prospect row and the prospect variable they are filled from.
 * The views are the first name, last name, phone and email fields, their mark labels, the first
 * row and the title. setProspect is abstract and left to the subclass, which records the change
 * and rebinds. The inflate methods inflate ui_item_quick_add_prospect through the data binding
 * library and return the binding it creates.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.tchadv.ltddys.R;

public abstract class UiItemQuickAddProspectBinding extends ViewDataBinding {
  @NonNull
  public final TextView cellPhoneMark;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final EditText firstNameEt;

  @NonNull
  public final TextView firstNameMark;

  @NonNull
  public final ConstraintLayout firstRow;

  @NonNull
  public final EditText lastNameEt;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView primaryEmailMark;

  @NonNull
  public final TextView titleTv;

  /**
   * Last prospect passed to setProspect, read back by getProspect. It is null until one is set.
   */
  @Bindable
  public LtdPAProspectInfo mProspect;

  /**
   * Views arrive in alphabetical order of field name. Four are EditTexts and four are TextViews,
   * so a swapped argument still compiles; the subclass must keep this exact order.
   */
  public UiItemQuickAddProspectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cellPhoneMark, EditText emailEt, EditText firstNameEt,
      TextView firstNameMark, ConstraintLayout firstRow, EditText lastNameEt, EditText phoneEt,
      TextView primaryEmailMark, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellPhoneMark = cellPhoneMark;
    this.emailEt = emailEt;
    this.firstNameEt = firstNameEt;
    this.firstNameMark = firstNameMark;
    this.firstRow = firstRow;
    this.lastNameEt = lastNameEt;
    this.phoneEt = phoneEt;
    this.primaryEmailMark = primaryEmailMark;
    this.titleTv = titleTv;
  }

  public abstract void setProspect(@Nullable LtdPAProspectInfo prospect);

  @Nullable
  public LtdPAProspectInfo getProspect() {
    return mProspect;
  }

  @NonNull
  public static UiItemQuickAddProspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static UiItemQuickAddProspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root leaves the row unattached, and its layout parameters are not resolved against a
    // parent.
    return ViewDataBinding.<UiItemQuickAddProspectBinding>inflateInternal(inflater, R.layout.ui_item_quick_add_prospect, root, attachToRoot, component);
  }
}
