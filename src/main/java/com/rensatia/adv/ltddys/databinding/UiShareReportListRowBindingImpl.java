/*
 * Fills the list row layout from one SharedIbo: the name goes into a text view and the shared date
 * string goes to a date-formatting adapter. setIbo sets bit 0x1 and invalidateAll sets bit 0x2 in
 * mDirtyFlags. Each one requests a rebind that ends in executeBindings, which takes and clears the
 * flags under a lock and rewrites both views if either bit is set. The constructor locates four
 * views, clears their tags and invalidates, so the first pass runs even with no ibo set.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensatia.adv.ltddys.BR;
import com.tchadv.ltddys.R;

public class UiShareReportListRowBindingImpl extends UiShareReportListRowBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The separator has no binding expression, so it is located by id into slot 3; the other
        // three views are found through their tags.
        sViewsWithIds.put(R.id.separator, 3);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public UiShareReportListRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the view tree: slot 0 is the root, 1 is
        // iboName, 2 is shareDate and 3 is the separator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public UiShareReportListRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tags served only to let mapBindings find these views, so they are cleared here.
        this.iboName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shareDate.setTag(null);
        setRootTag(root);
        // The first rebind then runs with flag 0x2 and a null ibo, which sets both texts to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment can overwrite a pending 0x1, but both bits lead to the same
                // work, so no update is skipped.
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
        // 3 is the binding id of ibo
        if (BR.ibo == variableId) {
            // The cast fails with ClassCastException if a non-null value of another type is passed
            // for this id.
            setIbo((com.rensatia.adv.model.shareprospects.SharedIbo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIbo(@Nullable com.rensatia.adv.model.shareprospects.SharedIbo Ibo) {
        this.mIbo = Ibo;
        synchronized(this) {
            // OR-ing keeps a pending invalidate bit, so several changes before a frame merge into
            // one binding pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ibo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock means a concurrent setIbo leaves
        // its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensatia.adv.model.shareprospects.SharedIbo ibo = mIbo;
        java.lang.String iboSharedDate = null;
        java.lang.String iboIboName = null;

        // For example, after setIbo the flags are 0x1 and 0x1 & 0x3 = 1, so the values are read;
        // with no flags set the views stay as they are.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null ibo both strings stay null and the views are cleared.
                if (ibo != null) {
                    // read ibo.sharedDate
                    iboSharedDate = ibo.getSharedDate();
                    // read ibo.iboName
                    iboIboName = ibo.getIboName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.iboName, iboIboName);
            com.rensatia.adv.util.BindingUtilityKt.bindUnixStyleDate(this.shareDate, iboSharedDate);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ibo
        flag 1 (0x2L): null
    flag mapping end*/
}
