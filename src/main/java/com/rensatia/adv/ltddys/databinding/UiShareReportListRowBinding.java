/*
 * Abstract binding for the ui_share_report_list_row layout, with the name text, separator and date
 * text views and the bound SharedIbo. The implementing class supplies setIbo and the binding pass.
 * The static inflate methods inflate that layout through the data binding library and return it
 * typed as this class.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensatia.adv.model.shareprospects.SharedIbo;
import com.tchadv.ltddys.R;

public abstract class UiShareReportListRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView iboName;
    @NonNull
    public final LinearLayout separator;
    @NonNull
    public final TextView shareDate;
    /**
     * Written by the subclass's setIbo, then read by getIbo and by the binding pass.
     */
    public SharedIbo mIbo;
    public UiShareReportListRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView iboName, LinearLayout separator, TextView shareDate) {
        // _localFieldCount is the number of observable fields the binding watches; the
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.iboName = iboName;
        this.separator = separator;
        this.shareDate = shareDate;
    }
    /**
     * Implementations store the value, mark it dirty and schedule a rebind, so the views update
     * later and not during this call.
     */
    public abstract void setIbo(@Nullable SharedIbo Ibo);
    @Nullable
    public SharedIbo getIbo() {
        return mIbo;
    }

    @NonNull
    public static UiShareReportListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null binding component, so inflation runs without a custom component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static UiShareReportListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding; the cast holds only while
        // this layout id maps to a binding of this type.
        return (UiShareReportListRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_share_report_list_row, root, attachToRoot, bindingComponent);
    }
}
