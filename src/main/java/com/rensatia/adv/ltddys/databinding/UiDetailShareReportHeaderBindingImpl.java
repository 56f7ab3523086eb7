/*
 * Keeps the header's TextView in step with mProspectName. The constructor maps the root and the
 * text view, clears their tags and calls invalidateAll, which sets the initial bit and schedules a
 * bind. setProspectName, directly or through setVariable, stores the name and sets the name bit.
 * executeBindings takes and clears the bits under the object lock and writes the name when either
 * bit is set.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensatia.adv.ltddys.BR;

/**
 * Writes the prospect name into the header text; bit 0x1 marks a new name and 0x2 the initial bind.
 */
public class UiDetailShareReportHeaderBindingImpl extends UiDetailShareReportHeaderBinding {

    /**
     * Null because the only non-root view is found through its binding tag.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;

    public UiDetailShareReportHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 root, 1 name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    /**
     * Casting slot 0 to LinearLayout and slot 1 to TextView ties this class to the layout's root
     * and child types; a changed layout fails here with a ClassCastException.
     */
    public UiDetailShareReportHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than adding to them, so a pending name bit is dropped;
                // that is harmless because 0x2 alone already passes the 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the generated id for "prospectName"; any other id returns false.
        if (BR.prospectName == variableId) {
            setProspectName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProspectName(@Nullable java.lang.String ProspectName) {
        // The field is stored before the bit is set under the lock, so a bind that sees the bit
        // also sees the new name.
        this.mProspectName = ProspectName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.prospectName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared in one locked step, so a name set during the bind leaves
        // a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String prospectName = mProspectName;

        // 0x3 = prospectName (0x1) | initial (0x2); a null name clears the text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, prospectName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prospectName
        flag 1 (0x2L): null
    flag mapping end*/
}
