/*
 * Installs a QuickAddProspectsAdapter on the quick-add screen's RecyclerView. setAdapter stores
 * the adapter, sets dirty bit 0x1 and requests a rebind. executeBindings then clears the flags and
 * calls prospectsList.setAdapter once, however many setAdapter calls came before it.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensatia.adv.fragment.iboprospects.quickaddprospects.QuickAddProspectsAdapter;
import com.rensatia.adv.ltddys.BR;
import com.tchadv.ltddys.R;

public class UiQuickAddProspectFragmentBindingImpl extends UiQuickAddProspectFragmentBinding {

    /**
     * header_browse_events and addButton have no binding tag, so they are placed by ID at slots 2
     * and 3, after the root at 0 and prospectsList at 1.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header_browse_events, 2);
        sViewsWithIds.put(R.id.addButton, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public UiQuickAddProspectFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public UiQuickAddProspectFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.prospectsList.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 in place of the all-ones initial value. The first rebind therefore
        // installs whatever adapter is set by then, possibly null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.adapter is accepted. It must match notifyPropertyChanged(BR.adapter) in setAdapter.
        if (BR.adapter == variableId) {
            setAdapter((com.rensatia.adv.fragment.iboprospects.quickaddprospects.QuickAddProspectsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.rensatia.adv.fragment.iboprospects.quickaddprospects.QuickAddProspectsAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks hear of the new adapter at once. The RecyclerView gets it only when
        // the scheduled rebind runs.
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared before the adapter is applied, so a setAdapter call during
            // this pass sets its bit again.
            mDirtyFlags = 0;
        }
        QuickAddProspectsAdapter adapter = mAdapter;

        // Mask 0x3 covers a new adapter (0x1) and a full invalidation (0x2). Example:
        // setAdapter(a) then setAdapter(b) before the frame leaves flags 0x1, so only b reaches
        // the list.
        if ((dirtyFlags & 0x3L) != 0) {

            this.prospectsList.setAdapter(adapter);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
