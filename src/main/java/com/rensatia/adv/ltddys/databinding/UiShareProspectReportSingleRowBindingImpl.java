/*
 * Binds one SharedIbo to a row layout, putting its name into a text view and handing its shared
 * date string to a date-formatting adapter. State lives in the mDirtyFlags bitmask: setIbo sets
 * bit 0x1 and invalidateAll sets bit 0x2. Each change then calls requestRebind, which leads to
 * executeBindings. That method takes and clears the flags under a lock and rewrites both views if
 * either bit was set. The constructor finds the four views, clears their tags and invalidates, so
 * the first pass fills the views even before any ibo is set.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensatia.adv.ltddys.BR;
import com.tchadv.ltddys.R;

public class UiShareProspectReportSingleRowBindingImpl extends UiShareProspectReportSingleRowBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the separator is found by its id, and mapBindings puts it in slot 3; slots 0 to 2
        // are the tagged root, iboName and shareDate.
        sViewsWithIds.put(R.id.separator, 3);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public UiShareProspectReportSingleRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a four-slot array, which the next
        // constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public UiShareProspectReportSingleRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags that mapBindings used to find these views keeps them from being
        // matched again.
        this.iboName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shareDate.setTag(null);
        setRootTag(root);
        // The first rebind then runs with flag 0x2 and a null ibo, so both views start with null
        // text until setIbo is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops a pending 0x1, but nothing is lost
                // because executeBindings treats both bits the same through mask 0x3.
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
            // OR keeps an already pending 0x2 bit, so an invalidate and a set that land before one
            // rebind still cause only one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ibo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable fields are watched, so there is never a
        // change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setIbo that runs during this pass sets a
        // fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensatia.adv.model.shareprospects.SharedIbo ibo = mIbo;
        java.lang.String iboSharedDate = null;
        java.lang.String iboIboName = null;

        // Mask 0x3 covers both flags; for example, right after construction the flags are 0x2, 0x2
        // & 0x3 = 2, and the views are written.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null ibo leaves both strings null, so the views are cleared and not left
                // showing a previous row's data.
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
