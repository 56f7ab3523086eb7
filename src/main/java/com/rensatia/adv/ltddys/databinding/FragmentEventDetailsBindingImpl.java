/*
 * Concrete event details binding that turns three stored values into view text. Each setter stores
 * its value, ORs in its own bit (prospectId 0x1, prospectName 0x2, event 0x4) and requests a
 * rebind; invalidateAll sets 0x8 as the full-refresh bit. executeBindings takes a snapshot of the
 * bits, clears them, and then runs only the groups whose masks match. Each mask is one value's bit
 * plus 0x8.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensatia.adv.ltddys.BR;
import com.tchadv.ltddys.R;

public class FragmentEventDetailsBindingImpl extends FragmentEventDetailsBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen views without expressions are found by id into slots 12 to 27, which gives the
        // bindings array its 28 entries. Slot 0 is the root, and slots 1 to 11 hold the views
        // updated by executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ui_event_registration, 12);
        sViewsWithIds.put(R.id.ui_event_registration_user1, 13);
        sViewsWithIds.put(R.id.header_browse_events, 14);
        sViewsWithIds.put(R.id.ui_event_registration_membership_card, 15);
        sViewsWithIds.put(R.id.qr_code_image_view, 16);
        sViewsWithIds.put(R.id.qr_code_scan, 17);
        sViewsWithIds.put(R.id.image_layout, 18);
        sViewsWithIds.put(R.id.ui_event_registration_user_image, 19);
        sViewsWithIds.put(R.id.ui_event_registration_add_image, 20);
        sViewsWithIds.put(R.id.progress, 21);
        sViewsWithIds.put(R.id.progresstext, 22);
        sViewsWithIds.put(R.id.separator1, 23);
        sViewsWithIds.put(R.id.member_label, 24);
        sViewsWithIds.put(R.id.product_label, 25);
        sViewsWithIds.put(R.id.separator2, 26);
        sViewsWithIds.put(R.id.ui_event_registration_policy, 27);
    }

    public FragmentEventDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }
    public FragmentEventDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // These are exactly the views in slots 0 to 11, the ones absent from sViewsWithIds. Their
        // tags are cleared before the root is tagged with this binding.
        this.memberId.setTag(null);
        this.memberName.setTag(null);
        this.productName.setTag(null);
        this.pullToRefresh.setTag(null);
        this.scannedLocationTv.setTag(null);
        this.sku.setTag(null);
        this.textViewHeader.setTag(null);
        this.uiEventDates.setTag(null);
        this.uiEventRegistrationLogoGif.setTag(null);
        this.uiEventRegistrationUserId.setTag(null);
        this.uiEventRegistrationUserName.setTag(null);
        this.uiEventTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the bits with 0x8 still reaches every group, because each mask in
                // executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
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
        // Each recognised id is routed to its typed setter. A value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.prospectId == variableId) {
            setProspectId((java.lang.String) variable);
        }
        else if (BR.prospectName == variableId) {
            setProspectName((java.lang.String) variable);
        }
        else if (BR.event == variableId) {
            setEvent((com.rensatia.adv.model.events.Event) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only bit 0x1 is raised, so the next pass refreshes only uiEventRegistrationUserId.
     */
    public void setProspectId(@Nullable java.lang.String ProspectId) {
        this.mProspectId = ProspectId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.prospectId);
        super.requestRebind();
    }
    /**
     * Bit 0x2 drives both name views.
     */
    public void setProspectName(@Nullable java.lang.String ProspectName) {
        this.mProspectName = ProspectName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.prospectName);
        super.requestRebind();
    }
    /**
     * Bit 0x4 drives the title, dates, location, sku and product views.
     */
    public void setEvent(@Nullable com.rensatia.adv.model.events.Event Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the constructor registers zero local fields; only the setters
        // trigger rebinding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen together under the lock, so a setter called during
            // this pass leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String prospectId = mProspectId;
        java.lang.String prospectName = mProspectName;
        com.rensatia.adv.model.events.Event event = mEvent;
        com.rensatia.adv.model.events.Ticket eventTicket = null;
        java.lang.String eventTicketProduct = null;
        java.lang.String eventTitle = null;

        // Example: setting only the event gives 0x4, and 0x4 & 0xc is nonzero, so the ticket and
        // title are read. With a null event both stay null, and a null ticket leaves the product
        // null.
        if ((dirtyFlags & 0xcL) != 0) {

                if (event != null) {
                    // read Event.ticket
                    eventTicket = event.getTicket();
                    // read Event.title
                    eventTitle = event.getTitle();
                }


                if (eventTicket != null) {
                    // read Event.ticket.product
                    eventTicketProduct = eventTicket.getProduct();
                }
        }
        // Runs only on a full refresh, because 0x8 is the only bit in this mask. The two helpers
        // always get null rather than a stored value.
        if ((dirtyFlags & 0x8L) != 0) {
            com.rensatia.adv.util.BindingUtilityKt.bindMemberId(this.memberId, null);
            com.rensatia.adv.util.BindingUtilityKt.loadGif(this.uiEventRegistrationLogoGif, null);
        }
        // Example: setProspectName alone leaves 0x2. Then 0x2 & 0xa is 0x2, so both name views
        // update, while 0x2 & 0xc and 0x2 & 0x9 are 0 and the other groups are skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberName, prospectName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uiEventRegistrationUserName, prospectName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productName, eventTicketProduct);
            com.rensatia.adv.util.BindingUtilityKt.bindEventLocation(this.scannedLocationTv, event);
            com.rensatia.adv.util.BindingUtilityKt.bindSku(this.sku, event);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewHeader, eventTitle);
            // The title is set and then bindDates runs on the same view, so bindDates has the last
            // word on its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uiEventDates, eventTitle);
            com.rensatia.adv.util.BindingUtilityKt.bindDates(this.uiEventDates, event);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uiEventTitle, eventTitle);
        }
        // Mask 0x9 combines prospectId's bit with the full-refresh bit.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uiEventRegistrationUserId, prospectId);
        }
    }
    /**
     * The all-ones start value is replaced by 0x8 when the constructor calls invalidateAll.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prospectId
        flag 1 (0x2L): prospectName
        flag 2 (0x4L): event
        flag 3 (0x8L): null
    flag mapping end*/
}
