/*
 * Shows one gift product (SKU, trimmed name, description and image) and lets the user send it. The
 * product and an optional prospect id arrive in the arguments bundle and are also passed to the
 * base class through its setters. With a prospect id, sending goes through the base class's
 * sendGiftToProspect. Without one, the product is staged in the shared SendGiftsPresist list and a
 * prospect list, which receives this fragment, is opened on the send-gifts tab. Tapping the icon
 * shows an enlarged image overlay, and the cancel control hides it again.
 */
package com.rensatia.adv.fragment.iboprospects.gifts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.rensatia.adv.fragment.gift.SendGiftBaseFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist.ProspectListFragment;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataReturnValue;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.MediaUtil;
import com.rensatia.adv.util.common.SendGiftsPresist;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

import java.util.ArrayList;

/**
 * Use the {@link GiftSendDetailsFragment#newInstance} factory method to create an instance of this
 * fragment.
 */
public class GiftSendDetailsFragment extends SendGiftBaseFragment implements View.OnClickListener, Parcelable
{

    private static final long serialVersionUID = 1L;
    public transient AQuery aq;
    public transient TextView tvSu;
    public transient TextView tvDescription;
    public transient TextView tvHeader;
    public transient Button btnSendGift;
    public transient ImageView icon;
    public transient ImageView detailImage;
    public transient FrameLayout thumbnailDetailImage;
    public transient ImageView cancelThumbnail;

    /**
     * Null or empty means no prospect has been chosen yet; sendGift chooses its path on that
     * basis.
     */
    public String prospectId;
    /**
     * Read from the arguments; loadSendGiftDetails and the icon tap both dereference it.
     */
    public GiftQuantityDataReturnValue giftQuantityDataReturnValue;

    /**
     * newInstance uses this no-argument constructor; the Parcel constructor is used only by
     * CREATOR.
     */
    public GiftSendDetailsFragment()
    {
    }

    public static GiftSendDetailsFragment newInstance(final GiftQuantityDataReturnValue giftQuantityDataReturnValue, final String prospectId)
    {
        GiftSendDetailsFragment headerFragment = new GiftSendDetailsFragment();

        final Bundle args = new Bundle();
        args.putString(BundleConstants.GiftSendDetailsFragmentConstant.PROSPECT_ID.getValue(), prospectId);
        args.putSerializable(BundleConstants.GiftSendDetailsFragmentConstant.GIFT_QUANTITY_DATA_RETURN_VALUE.getValue(), giftQuantityDataReturnValue);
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
        this.giftQuantityDataReturnValue = (GiftQuantityDataReturnValue) bundle.getSerializable(BundleConstants.GiftSendDetailsFragmentConstant.GIFT_QUANTITY_DATA_RETURN_VALUE.getValue());
        this.prospectId = bundle.getString(BundleConstants.GiftSendDetailsFragmentConstant.PROSPECT_ID.getValue());
        // The values are stored locally and also handed to the base class through its setters.
        setGiftQuantityDataReturnValue(giftQuantityDataReturnValue);
        setProspectId(prospectId);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.ui_audios_details, container, false);
        initializeUIResources(rootView);
        addOnClickListner(this);
        handleGiftsLoadDetails();
        return rootView;
    }

    public final void handleGiftsLoadDetails()
    {
        loadSendGiftDetails();
    }

    public final void loadSendGiftDetails()
    {
        tvSu.setText("(" + giftQuantityDataReturnValue.getSku() + ")");
        tvDescription.setText(giftQuantityDataReturnValue.getDescription());
        // The product name passes through CommonValidationsUtils.trimString with 15 and false
        // before it is shown.
        tvHeader.setText(CommonValidationsUtils.trimString(giftQuantityDataReturnValue.getProductName(), 15, false));

        // The icon uses the same image URL that the enlarged overlay loads on tap.
        MediaUtil.loadPicture(icon, giftQuantityDataReturnValue.getImageURL(), aq);
    }

    @Override
    public void onClick(View v)
    {

        if (v.getId() == R.id.ui_audios_detail_send_gift_button)
        {
            sendGift();
        }
        else if (v.getId() == R.id.ui_audios_detail_gift_icon)
        {
            // The overlay becomes visible before the image load starts, and the image is requested
            // again on every tap.
            thumbnailDetailImage.setVisibility(View.VISIBLE);
            MediaUtil.loadPicture(detailImage, giftQuantityDataReturnValue.getImageURL(), aq);

        }
        else if (v.getId() == R.id.cancelThumbnailImage)
        {
            // GONE removes the overlay from the layout, not only from sight.
            thumbnailDetailImage.setVisibility(View.GONE);
        }
    }

    public final void sendGift()
    {
        // Without a prospect the gift is stored and the user picks the prospect from the list
        if (prospectId == null || prospectId.isEmpty())
        {
            SendGiftsPresist giftsPersist = SendGiftsPresist.getInstance();
            // A new list replaces any list staged earlier, so only this gift stays staged; a list
            // that held two earlier gifts ends up holding just this one.
            giftsPersist.setGiftSend(new ArrayList<GiftQuantityDataReturnValue>());
            giftsPersist.getGiftSend().add(giftQuantityDataReturnValue);
            sendGiftFromProspectsList();
        }
        else
        {
            sendGiftToProspectId();
        }
    }

    public final void sendGiftFromProspectsList()
    {
        // The prospect list is pushed onto the "tab_ibo_send_gifts" tab and receives both the
        // product and this fragment; the remaining arguments are false or null.
        _getActivity().pushFragments("tab_ibo_send_gifts", ProspectListFragment.newInstance(false, "tab_ibo_send_gifts", giftQuantityDataReturnValue, null, this, null,null), true, true);
    }

    public final void sendGiftToProspectId()
    {
        sendGiftToProspect();

    }

    public void initializeUIResources(View rootView)
    {
        tvSu = rootView.findViewById(R.id.ui_audios_detail_sku_label);
        tvDescription = rootView.findViewById(R.id.ui_audios_detail_gift_description);
        tvHeader = rootView.findViewById(R.id.ui_audios_detail_header);
        btnSendGift = rootView.findViewById(R.id.ui_audios_detail_send_gift_button);
        icon = rootView.findViewById(R.id.ui_audios_detail_gift_icon);
        detailImage = rootView.findViewById(R.id.detailImage);
        cancelThumbnail = rootView.findViewById(R.id.cancelThumbnailImage);
        thumbnailDetailImage = rootView.findViewById(R.id.detailThumbnailLayout);
        aq = new AQuery(rootView);
    }

    public void addOnClickListner(View.OnClickListener listener)
    {
        // Only these three views take clicks; detailImage has no listener, so tapping the enlarged
        // image does nothing.
        btnSendGift.setOnClickListener(listener);
        icon.setOnClickListener(listener);
        cancelThumbnail.setOnClickListener(listener);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // Only prospectId is written, and the Parcel constructor reads only that back, so the
        // product, views and AQuery are not carried through a parcel; any field added here must be
        // read in the same order there.
        dest.writeString(this.prospectId);
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    /**
     * Rebuilds the fragment through the Parcel constructor; newArray is part of the Parcelable
     * contract.
     */
    public static final Parcelable.Creator<GiftSendDetailsFragment> CREATOR = new Parcelable.Creator<GiftSendDetailsFragment>()
    {
        @Override
        public GiftSendDetailsFragment createFromParcel(final Parcel source)
        {
            return new GiftSendDetailsFragment(source);
        }

        @Override
        public GiftSendDetailsFragment[] newArray(final int size)
        {
            return new GiftSendDetailsFragment[size];
        }
    };

    /**
     * Skips the arguments bundle, so a fragment built this way has a prospect id but no product
     * and no arguments.
     */
    public GiftSendDetailsFragment(final Parcel in)
    {
        this.prospectId = in.readString();
    }
}
