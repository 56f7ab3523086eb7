/*
 * Concrete event-row binding. setEvent stores the event, sets flag 0x1 and requests a rebind.
 * executeBindings later reads the stored event, writes its title into eventTitle and passes the
 * event to bindDates for the dates view. Flag 0x2 marks a full refresh set by invalidateAll, so
 * both flags feed the same 0x3 mask.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensatia.adv.ltddys.BR;
import com.tchadv.ltddys.R;

public class EventItemBindingImpl extends EventItemBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The arrow and separator are found by id into slots 3 and 4. The root, title and dates
        // fill slots 0, 1 and 2 and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.next_arrow, 3);
        sViewsWithIds.put(R.id.events_separator, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EventItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public EventItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.dates.setTag(null);
        this.eventTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any pending event bit, but 0x2 alone still
                // passes the 0x3 mask, so no update is skipped.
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
        // Only BR.event is accepted; other ids are refused and return false.
        if (BR.event == variableId) {
            setEvent((com.rensatia.adv.model.events.Event) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEvent(@Nullable com.rensatia.adv.model.events.Event Event) {
        // Only the field and flag change here; the views change when executeBindings runs after
        // requestRebind.
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.event);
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
            // Flags are copied and cleared in one locked step, so a setEvent that arrives during
            // this pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensatia.adv.model.events.Event event = mEvent;
        java.lang.String eventTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (event != null) {
                    // read Event.title
                    eventTitle = event.getTitle();
                }
        }
        // Example: after setEvent the dirty flags are 0x1, and 0x1 & 0x3 is nonzero, so both views
        // update. With a null event the title gets null and bindDates receives null.
        if ((dirtyFlags & 0x3L) != 0) {
            com.rensatia.adv.util.BindingUtilityKt.bindDates(this.dates, event);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventTitle, eventTitle);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
    flag mapping end*/
}
