/*
 * Abstract data binding for the custom toast layout, exposing its single TextView. Instances come
 * from ViewDataBinding.inflateInternal, which inflates R.layout.custom_toast and returns the
 * binding class registered for that layout.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tchadv.ltddys.R;

public abstract class CustomToastBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  public CustomToastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form discards the default component it reads and always passes null as
    // the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CustomToastBinding) ViewDataBinding.inflateInternal(inflater, R.layout.custom_toast, root, attachToRoot, component);
  }
}
