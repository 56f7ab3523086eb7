/*
 * Entry screen for a prospect's gifts, with two tappable areas: one opens the send-gift flow and
 * the other opens the list of gifts already given. The prospect id and the logged-in flag come in
 * through the arguments bundle and are read in onCreate. Both values are passed on unchanged to
 * whichever fragment is then pushed onto the "tab_ibo_prospect_identifier" tab.
 */
package com.rensatia.adv.fragment.iboprospects.gifts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.util.BundleConstants;
import com.tchadv.ltddys.R;

public class GiftHomeFragment extends BaseFragment implements View.OnClickListener
{

    private static final long serialVersionUID = 1L;
    public transient RelativeLayout rlayoutSendGifts;
    public transient RelativeLayout rlayoutGivenGifts;
    /**
     * Read from the arguments in onCreate and handed to both child fragments; it is null if the
     * key was absent.
     */
    public String prospectId;
    /**
     * Kept as text rather than a Boolean: newInstance stores String.valueOf of the flag, so true
     * becomes "true" and a null Boolean becomes "null".
     */
    public String hasProspectLoggedIn;

    public static GiftHomeFragment newInstance(String prospectId, Boolean hasProspectLoggedIn)
    {
        GiftHomeFragment headerFragment = new GiftHomeFragment();

        final Bundle args = new Bundle();
        args.putString(BundleConstants.GiftHomeFragmentConstant.PROSPECT_ID.getValue(), prospectId);
        // The flag travels as a string, and child fragments receive that string as it is.
        args.putString(BundleConstants.GiftHomeFragmentConstant.HAS_PROSPECT_LOGGED_IN.getValue(), String.valueOf(hasProspectLoggedIn));
        headerFragment.setArguments(args);
        return headerFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            getBundleValues(getArguments());
        }
    }

    public final void getBundleValues(final Bundle bundle)
    {
        this.prospectId = bundle.getString(BundleConstants.GiftHomeFragmentConstant.PROSPECT_ID.getValue());
        this.hasProspectLoggedIn = bundle.getString(BundleConstants.GiftHomeFragmentConstant.HAS_PROSPECT_LOGGED_IN.getValue());
        setProspectId(prospectId);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.ui_gift_home_ui, container, false);
        // Views are found first because addOnClickListner dereferences both layouts.
        initializeUIResources(rootView);
        addOnClickListner(this);
        return rootView;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
    }

    @Override
    public void onClick(final View v)
    {

        // Clicks from any other view do nothing.
        switch (v.getId())
        {
            case R.id.sendGifts:
                openSendGiftFragment();
                break;

            case R.id.givenGifts:
                openGiftsGivenFragment();
                break;
        }
    }

    public final void openGiftsGivenFragment()
    {
        _getActivity().pushFragments("tab_ibo_prospect_identifier", GiftsGivenFragment.newInstance(prospectId,hasProspectLoggedIn), true, true);
    }

    public final void openSendGiftFragment()
    {
        // Both screens are pushed onto the same tab, and the send flow is also given that tab
        // identifier.
        _getActivity().pushFragments("tab_ibo_prospect_identifier", GiftSendHomeFragment.newInstance(prospectId, "tab_ibo_prospect_identifier", hasProspectLoggedIn), true, true);
    }

    public void initializeUIResources(final View rootView)
    {
        rlayoutSendGifts = rootView.findViewById(R.id.sendGifts);
        rlayoutGivenGifts = rootView.findViewById(R.id.givenGifts);
    }

    public void addOnClickListner(final View.OnClickListener listener)
    {
        rlayoutSendGifts.setOnClickListener(listener);
        rlayoutGivenGifts.setOnClickListener(listener);
    }

    public void setProspectId(String prospectId)
    {
        this.prospectId = prospectId;
    }
}
