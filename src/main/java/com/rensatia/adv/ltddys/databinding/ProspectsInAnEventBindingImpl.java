/*
 * Keeps one event-report row's name text in step with the prospect variable. setProspect stores
 * the value, sets a bit and requests a rebind; invalidateAll, run once by the constructor, sets
 * the initial bit. executeBindings takes and clears the bits under the lock and, when either is
 * set, calls bindProspectName with the text view and mProspect.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensatia.adv.ltddys.BR;

/**
 * Bit 0x1 marks a changed prospect and 0x2 the initial full bind; either one rewrites the name.
 */
public class ProspectsInAnEventBindingImpl extends ProspectsInAnEventBinding {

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

    public ProspectsInAnEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 root, 1 name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    /**
     * bindings[0] must be the LinearLayout root and bindings[1] the TextView, or the casts throw
     * ClassCastException.
     */
    public ProspectsInAnEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Makes the first pass write the name even if setProspect is never called.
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
        // 4 is the generated id for "prospect"; any other id returns false.
        if (BR.prospect == variableId) {
            setProspect((com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProspect(@Nullable com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo Prospect) {
        this.mProspect = Prospect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.prospect);
        // Setting the prospect on each bind of a reused row schedules one pass; a caller that
        // needs the text at once can call executePendingBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change reaches this switch.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits set by setProspect after this swap stay for the next pass, as the flags are
            // only changed under this lock.
            mDirtyFlags = 0;
        }
        com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo prospect = mProspect;

        // The adapter receives the whole prospect and joins first and last name itself.
        if ((dirtyFlags & 0x3L) != 0) {
            // On the first pass before any setProspect, prospect is null and bindProspectName gets
            // null; after setProspect(p) it gets p.
            com.rensatia.adv.util.BindingUtilityKt.bindProspectName(this.mboundView1, prospect);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prospect
        flag 1 (0x2L): null
    flag mapping end*/
}
