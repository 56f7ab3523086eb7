/*
 * Concrete binding for the event list screen; its only live expression sets the RecyclerView's
 * adapter. setAdapter stores the adapter and raises flag 0x1, invalidateAll raises 0x2, and
 * executeBindings applies the adapter whenever either bit is set. A full refresh therefore
 * reapplies the current adapter even if it has not changed.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensatia.adv.ltddys.BR;
import com.tchadv.ltddys.R;

public class EventListingFragmentBindingImpl extends EventListingFragmentBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The header, header title and empty-state text are found by id into slots 2 to 4. The
        // root and the list occupy slots 0 and 1 and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.header_browse_events, 2);
        sViewsWithIds.put(R.id.textViewHeader, 3);
        sViewsWithIds.put(R.id.no_events, 4);
    }

    public EventListingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public EventListingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.frameLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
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
        // Any other variable id is refused with false, and mAdapter is left untouched.
        if (BR.adapter == variableId) {
            setAdapter((com.rensatia.adv.fragment.moretab.events.EventsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.rensatia.adv.fragment.moretab.events.EventsAdapter Adapter) {
        // The assignment alone does not touch the list. The adapter reaches the RecyclerView only
        // when the requested rebind runs executeBindings.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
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
            // Reading and clearing in one locked step keeps a setAdapter call made during this
            // pass pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensatia.adv.fragment.moretab.events.EventsAdapter adapter = mAdapter;

        // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 is 0x2, so the current adapter,
        // possibly null, is set again.
        if ((dirtyFlags & 0x3L) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
