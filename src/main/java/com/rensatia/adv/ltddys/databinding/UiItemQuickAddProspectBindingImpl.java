/*
 * Fills the four editable fields of a quick-add prospect row (first name, last name, phone and
 * email) from a prospect object. setProspect records dirty bit 0x1 and requests a rebind.
 * executeBindings later copies the prospect's four values into the EditTexts in one pass. The
 * binding only writes into the fields; nothing here copies typed text back into the prospect, so
 * callers must read the EditTexts themselves.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensatia.adv.ltddys.BR;
import com.tchadv.ltddys.R;

public class UiItemQuickAddProspectBindingImpl extends UiItemQuickAddProspectBinding {

    /**
     * Views without a binding tag are found by ID and placed after the tagged ones: title_tv at 5,
     * first_row at 6, and the three marks at 7, 8 and 9.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_tv, 5);
        sViewsWithIds.put(R.id.first_row, 6);
        sViewsWithIds.put(R.id.first_name_mark, 7);
        sViewsWithIds.put(R.id.cell_phone_mark, 8);
        sViewsWithIds.put(R.id.primary_email_mark, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UiItemQuickAddProspectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9. Tagged views fill 0 to 4, with the root at 0 and the
        // four EditTexts at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    public UiItemQuickAddProspectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        // Only the views placed by binding tag have their tag cleared here. The ID-mapped views
        // are left as they are.
        this.emailEt.setTag(null);
        this.firstNameEt.setTag(null);
        this.lastNameEt.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneEt.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flags with 0x2, so the first rebind writes all four
        // fields.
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
        if (BR.prospect == variableId) {
            setProspect((com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProspect(@Nullable com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo Prospect) {
        this.mProspect = Prospect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.prospect);
        // On the next rebind a new prospect replaces whatever the user typed into a field, unless
        // the two texts are equal.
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
            // Clearing the flags inside the lock lets a setProspect arriving during this pass
            // schedule its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String prospectFirstName = null;
        java.lang.String prospectLastName = null;
        java.lang.String prospectEmail = null;
        java.lang.String prospectCellNo = null;
        com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo prospect = mProspect;

        // Mask 0x3 covers a new prospect and a full invalidation. With a null prospect all four
        // strings stay null and the fields are emptied.
        if ((dirtyFlags & 0x3L) != 0) {



                if (prospect != null) {
                    // read prospect.firstName
                    prospectFirstName = prospect.getFirstName();
                    // read prospect.lastName
                    prospectLastName = prospect.getLastName();
                    // read prospect.email
                    prospectEmail = prospect.getEmail();
                    // read prospect.cellNo
                    prospectCellNo = prospect.getCellNo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setText leaves a field alone when its content already matches, so rebinding an equal
            // value does not reset that field's text or cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEt, prospectEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameEt, prospectFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameEt, prospectLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEt, prospectCellNo);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prospect
        flag 1 (0x2L): null
    flag mapping end*/
}
