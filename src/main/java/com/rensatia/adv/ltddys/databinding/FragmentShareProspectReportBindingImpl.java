/*
 * Keeps the report list's adapter in step with the adapter variable through bits in mDirtyFlags.
 * setAdapter stores the value, sets 0x1 and requests a rebind; invalidateAll, run once by the
 * constructor, sets 0x2. executeBindings takes and clears the bits under the lock and, if either
 * is set, passes mAdapter to prospectsList.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensatia.adv.ltddys.BR;
import com.tchadv.ltddys.R;

/**
 * Binds the adapter variable to the report list; the empty-state text is only exposed by id.
 */
public class FragmentShareProspectReportBindingImpl extends FragmentShareProspectReportBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is the bound list; the empty-state text is found by id at slot 2.
        sViewsWithIds.put(R.id.no_reports_tv, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentShareProspectReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 root, 1 list, 2 empty-state text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    /**
     * bindings[1] must be a RecyclerView and bindings[2] a TextView, or these casts throw
     * ClassCastException.
     */
    public FragmentShareProspectReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find these views are cleared once the views are held in fields;
        // setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        this.prospectsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, so the 0x3 mask below fires on the first pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // setAdapter until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the generated id for "adapter"; any other id returns false.
        if (BR.adapter == variableId) {
            setAdapter((com.rensatia.adv.adapter.ShareReportForSingleProspectAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.rensatia.adv.adapter.ShareReportForSingleProspectAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        // requestRebind schedules a pass rather than running one, so several setAdapter calls
        // before it lead to a single executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so no change can arrive here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A bit set by setAdapter after this point is kept for the next pass, because the
            // flags are only touched under this lock.
            mDirtyFlags = 0;
        }
        com.rensatia.adv.adapter.ShareReportForSingleProspectAdapter adapter = mAdapter;

        // 0x3 = adapter change (0x1) | initial bind (0x2); a null adapter detaches the list.
        if ((dirtyFlags & 0x3L) != 0) {
            // E.g. setAdapter(a) then setAdapter(null) before the pass leaves 0x1 set, and the
            // list receives null.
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
