/*
 * Shows an adapter and a prospect count on the invite-to-app screen. Each setter stores its value,
 * sets one bit in mDirtyFlags and calls requestRebind. executeBindings later reads and clears
 * those bits under the same lock. It then updates only the views the bits cover: prospectsList
 * gets the adapter, and mboundView1 gets the count through BindingUtilityKt.displaySuccessMessage.
 * Several setter calls before a rebind are merged into one pass, because their bits are ORed
 * together.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rensatia.adv.fragment.iboprospects.quickaddprospects.invites.InviteToAppFromQuickAddAdapter;
import com.rensatia.adv.ltddys.BR;
import com.rensatia.adv.util.BindingUtilityKt;
import com.tchadv.ltddys.R;

public class UiInviteToAppBindingImpl extends UiInviteToAppBinding {

    /**
     * Maps views that have no binding tag to their slot in the bindings array: done_invite goes to
     * index 3 and textView7 to index 4, after the tagged views at 0 to 2.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.done_invite, 3);
        sViewsWithIds.put(R.id.textView7, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;

    public UiInviteToAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 to 4. mapBindings walks root and fills each slot from a
        // view's binding tag or from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public UiInviteToAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the plain tag removes the marker mapBindings used. setRootTag then attaches
        // this binding to root so it can be found from the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.prospectsList.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by the single 0x4 bit before the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for every binding. Both masks in executeBindings include it, so a
                // full invalidation refreshes the message and the adapter.
                mDirtyFlags = 0x4L;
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

    /**
     * Returns false for an unknown id and stores nothing. A value of the wrong class for a known
     * id fails the cast with ClassCastException, while null passes through.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((com.rensatia.adv.fragment.iboprospects.quickaddprospects.invites.InviteToAppFromQuickAddAdapter) variable);
        }
        else if (BR.prospectsCount == variableId) {
            setProspectsCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.rensatia.adv.fragment.iboprospects.quickaddprospects.invites.InviteToAppFromQuickAddAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks registered on this binding hear of the change at once. The views
        // change only when the scheduled rebind runs.
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    public void setProspectsCount(@Nullable java.lang.Integer ProspectsCount) {
        this.mProspectsCount = ProspectsCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.prospectsCount);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the parent constructor, so no observable is watched and
        // this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setter called while
            // bindings run sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InviteToAppFromQuickAddAdapter adapter = mAdapter;
        java.lang.Integer prospectsCount = mProspectsCount;
        // Stays 0 when the count bit is clear. When the bit is set, safeUnbox turns a null count
        // into 0.
        int prospectsCountZero = 0;

        // Mask 0x6 is prospectsCount (0x2) or a full invalidation (0x4). Example:
        // setProspectsCount(3) alone gives flags 0x2, so the message is redrawn with 3 and the 0x5
        // check below skips the adapter.
        if ((dirtyFlags & 0x6L) != 0) {
            // read ViewDataBinding.safeUnbox(prospectsCount)
            prospectsCountZero = ViewDataBinding.safeUnbox(prospectsCount);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            BindingUtilityKt.displaySuccessMessage(this.mboundView1, prospectsCountZero);
        }
        // Mask 0x5 is adapter (0x1) or a full invalidation (0x4). A null adapter is passed to the
        // RecyclerView as it is.
        if ((dirtyFlags & 0x5L) != 0) {

            this.prospectsList.setAdapter(adapter);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): prospectsCount
        flag 2 (0x4L): null
    flag mapping end*/
}
