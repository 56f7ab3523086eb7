/*
 * Shows the IBO's profile to a prospect: name, location, business name, short bio, an optional
 * "about us" text and a picture. The text parts are read from app preferences, drawn at once, and
 * then a profile request is sent to the server. A successful answer is written back into the same
 * preferences and updateIBOInfo draws the screen again. The preference keys are therefore the
 * shared state between the first draw and the refresh. initializeUIResources must run first,
 * because it creates s3Services and finds every view the later steps write to.
 */
package com.rensatia.adv.fragment.prospectfragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.iboprofileinfo.IboProfileResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.MediaUtil;
import com.rensatia.adv.util.StringUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.io.IOException;

import utils.CommonValidationsUtils;

public class PAboutIbo extends BaseFragment implements ServerConnectListener {

    private static final long serialVersionUID = 1L;
    public transient TextView mIboLocation;
    public transient TextView mIbotitle;
    public transient ProgressBar progressBar;
    public transient TextView mIboAboutUs;
    public transient TextView mIboShortBio;
    public transient ImageView mIboPic;
    public transient Context context;
    public transient S3Services s3Services;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_activity_pabout_ibo, container, false);
        // Assigned before initializeUIResources, which builds S3ServicesImpl with it, and before
        // every preference read below.
        context = getActivity();
        initializeUIResources(rootView);
        // Draws from cached preferences first, so the screen has content before the network answer
        // arrives.
        updateIBOInfo();
        loadPicture();
        loadIboProfileForProspect();
        return rootView;
    }

    public final void updateIBOInfo() {
        String city = AppPreference.getValue(context, "location");
        String state = AppPreference.getValue(context, "businessState");

        // Joins city and state. City A with state B gives "A, B", city alone stays as it is, state
        // alone replaces the city, and neither gives "".
        if (!CommonValidationsUtils.isEmpty(city) && !CommonValidationsUtils.isEmpty(state))
            city = city+", "+ state;
        else if (!CommonValidationsUtils.isEmpty(city) && CommonValidationsUtils.isEmpty(state)) ;
            // city alone is kept as it is
        else if (CommonValidationsUtils.isEmpty(city) && !CommonValidationsUtils.isEmpty(state))
            city = state;
        else city = "";

        mIboLocation.setText(city);

        // The same two span objects are passed to both the bio and the about-us texts.
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2f);
        setShortBioContent(bold, relativeSizeSpan);
        handleAboutUsVisibility(bold, relativeSizeSpan);

        String businessName = AppPreference.getValue(context, "business_name");
        mIbotitle.setText(businessName);
    }

    public final void handleAboutUsVisibility(StyleSpan bold, RelativeSizeSpan relativeSizeSpan) {
        // When about-us is disabled, its view is hidden and no text is built for it.
        if (BuildConfigFactory.getCurrentBuildConfig().isAboutUsInfoEnabled()) {
            setAboutUsContent(bold, relativeSizeSpan);
        } else {
            mIboAboutUs.setVisibility(View.GONE);
        }
    }

    public final void setAboutUsContent(StyleSpan bold, RelativeSizeSpan relativeSizeSpan) {
        String about = AppPreference.getValue(context, "about_us");
        // A missing value becomes "" before decoding, so the text is just the title and two
        // spaces.
        about = about == null ? "" : about;
        String title_about_us = getString(R.string.title_about_us) + "  "+ StringUtils.decodeString(about);

        SpannableStringBuilder ssb = new SpannableStringBuilder(title_about_us);
        // Bolds and enlarges characters 0 to 9 of the combined text, which begins with the title.
        ssb.setSpan(bold, 0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(relativeSizeSpan, 0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mIboAboutUs.setText(ssb);
    }

    public final void setShortBioContent(StyleSpan bold, RelativeSizeSpan relativeSizeSpan) {
        String bio = AppPreference.getValue(context, "bio");
        bio = bio == null ? "" : bio;
        String title_short_bio = getString(R.string.title_short_bio) + "  "+StringUtils.decodeString(bio);

        SpannableStringBuilder ssb2 = new SpannableStringBuilder(title_short_bio);
        // Here the styled range is characters 0 to 10 of the title plus the decoded bio.
        ssb2.setSpan(bold, 0, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb2.setSpan(relativeSizeSpan, 0, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mIboShortBio.setText(ssb2);
    }

    public final void loadPicture() {
        try {
            // The URL is built from the stored "ibo_id". If the URL is empty, no load runs and the
            // image view keeps its layout content. An IOException is logged and handled the same
            // way.
            String imageUrl = s3Services.getIboProfileUrlFromS3(AppPreference.getValue(context, "ibo_id"));

            if(!CommonValidationsUtils.isEmpty(imageUrl)){
                MediaUtil.loadPicture(context, imageUrl, progressBar, mIboPic, R.drawable.ic_profile_pic_placeholder);
            }
        } catch (IOException e) {
            DebugHelper.printException(e);
        }
    }

    public void initializeUIResources(View rootView) {
        s3Services = new S3ServicesImpl(context);
        TextView mIboName = rootView.findViewById(R.id.ui_activity_pabout_ibo_prospect_view_name);
        mIboName.setText(LPUtility.getIBOName(getContext()));

        mIboLocation = rootView.findViewById(R.id.ui_activity_pabout_ibo_prospect_view_location);
        mIbotitle = rootView.findViewById(R.id.ui_activity_pabout_ibo_prospect_view);
        mIboAboutUs = rootView.findViewById(R.id.ui_activity_pabout_ibo_prospect_view_about_us);
        mIboShortBio = rootView.findViewById(R.id.ui_activity_pabout_ibo_prospect_view_short_bio);
        mIboPic = rootView.findViewById(R.id.ui_activity_pabout_ibo_profile_picture);
        progressBar = rootView.findViewById(R.id.ui_activity_pabout_progressbar);
    }

    /**
     * This fragment is the listener given to RestCallback with code 112, so the reply arrives in
     * onSuccess or onFailure. Both ignore the code.
     */
    public void loadIboProfileForProspect() {
        String iboId = AppPreference.getValue(context, "ibo_id");

        RestCallback restCallback = new RestCallback(getContext(), this, 112);
        ApplicationController.getRestClient().getApiService().getIboBusinessProfile(iboId,"1").enqueue(restCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSuccess(Object response, int code) {
        // The response is cast without a type check, so the call must return an
        // IboProfileResponseHolder.
        IboProfileResponseHolder iboProfileResponseHolder = ((IboProfileResponseHolder) response);
        handleIboProfileResponse(iboProfileResponseHolder);
    }

    @Override
    public void onFailure(ServerResponse errorResponse, int code) {
        // Logs the server message and shows the not-responding notice; cached data stays on
        // screen.
        Log.e("failed", errorResponse.getMessage());
        NetworkUtil.showServerNotResponding(context);
    }

    /**
     * A null holder is ignored. A false status shows the no_data_for_ibo dialog and leaves the
     * preferences as they are. On success, the data is saved before updateIBOInfo runs, because
     * that method reads only from preferences.
     */
    public final void handleIboProfileResponse(IboProfileResponseHolder iboProfileResponseHolder) {

        if (iboProfileResponseHolder != null) {
            if (iboProfileResponseHolder.getResponse().isStatus()) {
                iboProfileResponseHolder.saveIboDataInPrefrences(context);
                Log.i("ibo profile info", iboProfileResponseHolder.getResponse().getMessage());
                // A screen left before the answer came has no views to refresh.
                if (isAdded()) {
                    updateIBOInfo();
                }

            } else {
                DialogUtils.showDialogMessage(context, context.getString(R.string.no_data_for_ibo));
            }
        }
    }
}
