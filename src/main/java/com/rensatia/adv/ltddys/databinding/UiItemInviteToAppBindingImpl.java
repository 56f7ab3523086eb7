/*
 * Fills one invite-to-app row from a prospect. The prospect's full name, phone number and email go
 * into text views. The prospect object itself goes to BindingUtilityKt helpers for the email and
 * phone rows, their separator views and mboundView2. setProspect only records dirty bit 0x1 and
 * requests a rebind. executeBindings later reads the prospect once and updates all eight bound
 * views in one pass.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensatia.adv.ltddys.BR;

public class UiItemInviteToAppBindingImpl extends UiItemInviteToAppBinding {

    /**
     * Null because every view this binding touches carries a binding tag, so mapBindings needs no
     * lookup by ID.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView4;
    @NonNull
    public final android.view.View mboundView5;
    @NonNull
    public final android.widget.TextView mboundView7;
    @NonNull
    public final android.view.View mboundView8;

    public UiItemInviteToAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 to 8: root at 0, titleTv at 1, inviteRowPhoneLl at 3,
        // inviteRowEmailLl at 6, and the remaining text and separator views at 2, 4, 5, 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    public UiItemInviteToAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.inviteRowEmailLl.setTag(null);
        this.inviteRowPhoneLl.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the 0x2 full-invalidation bit, so the first
        // rebind fills every view.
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
        // Only BR.prospect is accepted. It must match notifyPropertyChanged(BR.prospect) in
        // setProspect.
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
        // Several setProspect calls before the rebind leave a single 0x1 bit, so only the last
        // prospect is drawn.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the prospect object are not seen.
        // The row refreshes only after setProspect or invalidateAll.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them under the lock keeps bits set by a concurrent
            // setProspect for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String prospectFullName = null;
        java.lang.String prospectEmail = null;
        java.lang.String prospectCellNo = null;
        com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo prospect = mProspect;

        // Mask 0x3 covers a new prospect (0x1) and a full invalidation (0x2). With a null prospect
        // the three strings stay null, so the text views are emptied.
        if ((dirtyFlags & 0x3L) != 0) {



                if (prospect != null) {
                    // read prospect.fullName
                    prospectFullName = prospect.getFullName();
                    // read prospect.email
                    prospectEmail = prospect.getEmail();
                    // read prospect.cellNo
                    prospectCellNo = prospect.getCellNo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The helpers receive the prospect itself, null included, rather than the extracted
            // strings, so their handling of a null prospect is their own.
            com.rensatia.adv.util.BindingUtilityKt.bindVisibilityOnBasisOfEmail(this.inviteRowEmailLl, prospect);
            com.rensatia.adv.util.BindingUtilityKt.bindVisibilityOnBasisOfPhoneNumber(this.inviteRowPhoneLl, prospect);
            com.rensatia.adv.util.BindingUtilityKt.bindProspectPassword(this.mboundView2, prospect);
            // TextViewBindingAdapter.setText skips the call when the new text matches what the
            // view already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, prospectCellNo);
            com.rensatia.adv.util.BindingUtilityKt.bindSeparatorVisibilityOnBasisOfPhoneNumber(this.mboundView5, prospect);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, prospectEmail);
            com.rensatia.adv.util.BindingUtilityKt.bindSeparatorVisibilityOnBasisOfEmail(this.mboundView8, prospect);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, prospectFullName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prospect
        flag 1 (0x2L): null
    flag mapping end*/
}
