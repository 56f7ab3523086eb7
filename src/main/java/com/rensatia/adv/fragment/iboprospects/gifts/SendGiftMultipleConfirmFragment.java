/*
 * Confirmation screen for sending gifts to one prospect. It reads the prospect id from its
 * arguments, inflates a list, hides the send button and calls the base class's sendGiftToProspect
 * as soon as the view is created. It overrides the base class's setAdapterToList hook, so entries
 * appear through a SendGiftsAdapter set up with the given display flags, this prospect and the
 * send-gifts tab.
 */
package com.rensatia.adv.fragment.iboprospects.gifts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.rensatia.adv.adapter.SendGiftsAdapter;
import com.rensatia.adv.fragment.gift.SendGiftBaseFragment;
import com.rensatia.adv.util.BundleConstants;
import com.tchadv.ltddys.R;

import java.util.List;

/**
 * Use the {@link SendGiftMultipleConfirmFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SendGiftMultipleConfirmFragment extends SendGiftBaseFragment implements View.OnClickListener {


    private static final long serialVersionUID = 1L;
    public transient ListView giftsList;
    public transient Button giftMultiple;
    /**
     * Read from the arguments in onCreate, passed to the base class, and given to each adapter
     * that setAdapterToList builds.
     */
    public String prospectId;

    public SendGiftMultipleConfirmFragment() {
    }

    public static SendGiftMultipleConfirmFragment newInstance(String prospectId) {
        SendGiftMultipleConfirmFragment headerFragment = new SendGiftMultipleConfirmFragment();

        final Bundle args = new Bundle();
        args.putString(BundleConstants.SendGiftMultipleFragmentConstant.PROSPECT_ID.getValue(),prospectId);
        headerFragment.setArguments(args);

        return headerFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            getBundleValues(getArguments());
        }
    }

    public final void getBundleValues(final Bundle bundle){
        prospectId = bundle.getString(BundleConstants.SendGiftMultipleFragmentConstant.PROSPECT_ID.getValue());
        setProspectId(prospectId);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.ui_gift_send_ui, container, false);
        initializeUIResources(rootView);
        addOnClickListner(this);
        // Called after initializeUIResources, so giftsList is set before any adapter is attached.
        sendGiftToProspect();
        return rootView;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    @Override
    public void onClick(View v) {
    }

    public void initializeUIResources(View rootView){
        giftsList = rootView.findViewById(R.id.send_gift_ui_list);
        giftMultiple = rootView.findViewById(R.id.sendImageButton);
        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
        giftMultiple.setVisibility(View.INVISIBLE);
    }

    public void addOnClickListner(View.OnClickListener listener) {
    }

    @Override
    public void setAdapterToList(List list, boolean isCheckRequired, boolean isGiftAvailQty, boolean isForwardArrow) {
        // A new adapter is built on every call and replaces the previous one; isCheckRequired,
        // isGiftAvailQty and isForwardArrow control whether checkboxes, available quantity and a
        // forward arrow are shown.
        final SendGiftsAdapter adapter = new SendGiftsAdapter(_getActivity(), 0, list, 0);
        adapter.setShowCheckBox(isCheckRequired);
        adapter.setShowQuantity(isGiftAvailQty);
        adapter.setNextArrow(isForwardArrow);
        adapter.setProspectId(prospectId);
        // Fixed to the send-gifts tab, the same tab GiftSendDetailsFragment pushes its prospect
        // list onto.
        adapter.setParentTab("tab_ibo_send_gifts");
        giftsList.setAdapter(adapter);
    }

}
