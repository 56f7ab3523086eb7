/*
 * Passes the adapter variable to the event's prospect list through bits in mDirtyFlags. setAdapter
 * sets 0x1 and asks for a rebind, and the constructor's invalidateAll sets 0x2. executeBindings
 * clears the bits under the lock and, if either was set, calls setAdapter on the RecyclerView held
 * in mboundView1.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensatia.adv.ltddys.BR;
import com.tchadv.ltddys.R;

/**
 * Only the list is bound from data; the header and the empty-state text are exposed through ids.
 */
public class ProspectsInAnEventFragmentBindingImpl extends ProspectsInAnEventFragmentBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 and 3 are the views looked up by id; slots 0 and 1, the root and the list, are
        // found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textViewHeader, 2);
        sViewsWithIds.put(R.id.no_prospect, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView1;

    public ProspectsInAnEventFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 list, 2 header text, 3 empty-state text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public ProspectsInAnEventFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes to noProspect and slot 2 to textViewHeader, matching the base constructor's
        // order; both are TextViews, so a swap here would not fail a cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find the views are cleared once they are held in fields, and setRootTag
        // links the root to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass then sets the list's adapter even while mAdapter is still null.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the generated id for "adapter"; any other id returns false.
        if (BR.adapter == variableId) {
            setAdapter((com.rensatia.adv.fragment.moretab.events.report.ProspectsEventAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.rensatia.adv.fragment.moretab.events.report.ProspectsEventAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        // The pass is only scheduled here, so setting the adapter twice in a row still leads to
        // one executeBindings.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are changed only under this lock, so a bit set during the pass survives for
            // the next one.
            mDirtyFlags = 0;
        }
        com.rensatia.adv.fragment.moretab.events.report.ProspectsEventAdapter adapter = mAdapter;

        // 0x3 = adapter change (0x1) | initial bind (0x2); a null adapter detaches the list.
        if ((dirtyFlags & 0x3L) != 0) {
            // E.g. setAdapter(a) then setAdapter(b) before the pass leaves 0x1 set, and the list
            // gets only b.
            this.mboundView1.setAdapter(adapter);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
