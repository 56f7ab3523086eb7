/*
 * Shows the signed-in user's profile as a prospect would see it. Every text field comes from
 * values in AppPreference. onCreateView binds the views first, then fills the name, location,
 * title, short bio and about-us text, and shows the save button only in editable mode. The profile
 * picture is loaded later, in onActivityCreated, so it depends on the S3 service and image views
 * that onCreateView has already set up. Both buttons open IboProfileInfoFragment in the same tab,
 * each with a different "EXTRAS KEY" value.
 */
package com.rensatia.adv.fragment.iboprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.MediaUtil;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.io.IOException;

import utils.CommonValidationsUtils;

public class IboProspectView extends BaseFragment implements View.OnClickListener{

	public transient TextView mIboLocation;
	public transient TextView mIboFullName;
	public transient TextView mIbotitle;
	public transient TextView mIboAboutUs;
	public transient TextView mIboShortBio;
	public transient Button mIboViewAsProspectBtn;
	public transient Context context;
	public transient ImageView iboProfilePicture;
	public transient ProgressBar progressBar;
	public transient Button btnSaveIboProfileInfo;
	public String location;
	public String state;
	public S3Services s3Services;
	private static final long serialVersionUID = 1L;
	/**
	 * Stores the editable flag in the arguments Bundle so getBundleValues can read it back once
	 * the view exists.
	 */
	public static IboProspectView newInstance(boolean isEditableMode){
		IboProspectView iboProspectView=new IboProspectView();
		Bundle bundle=new Bundle();
		bundle.putBoolean(BundleConstants.IboProspectViewConstant.IS_EDITABLE_MODE.getValue(),isEditableMode);
		iboProspectView.setArguments(bundle);
		return iboProspectView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadPicture();
	}
	public final void getBundleValues(Bundle bundle) {
		// A missing key reads as false, so the save button stays hidden unless the fragment was
		// built with editable mode on.
		boolean isEditableMode = bundle.getBoolean(BundleConstants.IboProspectViewConstant.IS_EDITABLE_MODE.getValue());
		btnSaveIboProfileInfo.setVisibility(isEditableMode?View.VISIBLE:View.GONE);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initializeUIResources must run before the click, text and visibility calls below,
		// because those calls use the view fields it assigns.
		View view = inflater.inflate(R.layout.ui_activity_ibo_prospect_view, container, false);
		context = getActivity();
		initializeUIResources(view);
		addOnClickListner(this);
		updateUI();
		// Arguments are absent when the fragment is created without newInstance, and then the save
		// button keeps its layout visibility.
		if(getArguments()!=null){
			getBundleValues(getArguments());
		}
		handleAboutUsVisibility();
		return view;
	}

	public final void handleAboutUsVisibility() {
		if(!BuildConfigFactory.getCurrentBuildConfig().isAboutUsInfoEnabled()){
			mIboAboutUs.setVisibility(View.GONE);
		}
	}

	public final void updateUI(){
		setNameText();
		getLocationAndStateFromPrefs();
		setLocationText();
		setTitleText();
	  // One bold span and one 1.2x size span are shared by both headings, and each is attached to
	  // a different builder.
	  StyleSpan style =new StyleSpan(android.graphics.Typeface.BOLD);
	  RelativeSizeSpan	sizeSpan= new RelativeSizeSpan(1.2f);
		setShortBioText(style, sizeSpan);
	  setAboutUsText(style, sizeSpan);
	}

	/**
	 * Builds the heading followed by the stored "about_us" text, with only the heading bold and
	 * enlarged. An empty or missing value becomes a single space, so the text is never just the
	 * heading. For a 9-character heading and a stored "We sell", the spans cover characters 0 to 9
	 * and "We sell" stays plain.
	 */
	public final void setAboutUsText(StyleSpan style, RelativeSizeSpan sizeSpan) {
		String displayedABoutText =getString(R.string.title_about_us) +
			   (CommonValidationsUtils.isEmpty(AppPreference.getValue(context, "about_us")) ? " " : AppPreference.getValue(context, "about_us"));
		int about_us_length =getString(R.string.title_about_us).length();
		SpannableStringBuilder str1 = new SpannableStringBuilder(displayedABoutText);
		// With INCLUSIVE_INCLUSIVE, text later inserted at either edge of the heading range also
		// takes the style.
		str1.setSpan(style, 0, about_us_length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		str1.setSpan(sizeSpan, 0,about_us_length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mIboAboutUs.setText(str1);
	}

	public final void setShortBioText(StyleSpan style, RelativeSizeSpan sizeSpan) {
		// Unlike about-us, a missing bio becomes an empty string rather than a space.
		String displayedText = getString(R.string.title_short_bio) +(AppPreference.getValue(context, "bio")==null?"":AppPreference.getValue(context, "bio"));
		SpannableStringBuilder str = new SpannableStringBuilder(displayedText);
		int short_bio_length =getString(R.string.title_short_bio).length();
		str.setSpan(style, 0,short_bio_length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		str.setSpan(sizeSpan, 0,short_bio_length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mIboShortBio.setText(str);
	}

	/**
	 * Fills the location and state fields that setLocationText reads, so it must run before that
	 * method.
	 */
	public final void getLocationAndStateFromPrefs() {
		location = AppPreference.getValue(context, "location");
		state = AppPreference.getValue(context, "businessState");
	}

	public final void setNameText() {
		String name = AppPreference.getValue(context, "full_name");
		mIboFullName.setText(name);
	}
	public final void setTitleText(){
		String title = AppPreference.getValue(context, "business_name");
		// A missing business name is shown as an empty title rather than passed on as null.
		title=title==null?"":title;
		mIbotitle.setText(title);
	}

	/**
	 * Joins the non-empty parts. Location "Springfield" with state "IL" gives "Springfield, IL",
	 * either one alone is shown as is, and neither gives an empty string.
	 */
	public final void setLocationText() {
		String address ="";
		if(!CommonValidationsUtils.isEmpty(location) && !CommonValidationsUtils.isEmpty(state)){
			address =location+", "+state;
		}
		else if(!CommonValidationsUtils.isEmpty(location) && CommonValidationsUtils.isEmpty(state)){
			address =location;
		}
		else if(!CommonValidationsUtils.isEmpty(state) && CommonValidationsUtils.isEmpty(location)){
			address =state;
		}
		mIboLocation.setText(address);
	}
	@Override
	public void onClick(View v) {
		// The two checks are independent ifs: the first matches the exact button object, the
		// second matches by view id.
		if(v.equals(mIboViewAsProspectBtn)) {
				Bundle bundle = new Bundle();
				// "PREVENT_RELOAD" and "SAVE PROFILE ON SERVER" are the only difference between
				// the two destinations pushed here.
				bundle.putString("EXTRAS KEY", "PREVENT_RELOAD");
				Fragment fragment = new IboProfileInfoFragment();
				fragment.setArguments(bundle);
			getIboTabActivity().pushFragments("tab_ibo_profile_identifier", fragment, false, false);
		}
		if(v.getId() == R.id.ui_activity_ibo_prospect_view_btn_iboProfileInfoUpdate) {
				Bundle bundle = new Bundle();
				bundle.putString("EXTRAS KEY", "SAVE PROFILE ON SERVER");
				Fragment fragment = new IboProfileInfoFragment();
				fragment.setArguments(bundle);
			getIboTabActivity().pushFragments("tab_ibo_profile_identifier", fragment, false, false);
		}
	}
	public void initializeUIResources(View view) {
		// The S3 service is created with the activity context captured in onCreateView, so context
		// must be set before this call.
		s3Services=new S3ServicesImpl(context);
		mIboFullName = view.findViewById(R.id.ui_activity_ibo_prospect_view_name);
		mIboLocation = view.findViewById(R.id.ui_activity_ibo_prospect_view_location);
		mIbotitle=view.findViewById(R.id.ui_activity_ibo_prospect_view_label);
		mIboAboutUs = view.findViewById(R.id.ui_activity_ibo_prospect_view_about_us);
		mIboShortBio = view.findViewById(R.id.ui_activity_ibo_prospect_view_short_bio);
		mIboViewAsProspectBtn = view.findViewById(R.id.ui_activity_ibo_prospect_view_as_ibo_btn);
		iboProfilePicture = view.findViewById(R.id.ui_activity_ibo_prospect_view_ibo_profile_picture);
		progressBar = view.findViewById(R.id.ui_activity_ibo_prospect_view_progressBar1);
		btnSaveIboProfileInfo = view.findViewById(R.id.ui_activity_ibo_prospect_view_btn_iboProfileInfoUpdate);
		mIboLocation = view.findViewById(R.id.ui_activity_ibo_prospect_view_location);
	}

	public final void loadPicture() {
		// If the lookup throws, the exception is logged, imageUrl stays null and no picture load
		// is started.
		String imageUrl = null;
		try {
			imageUrl = s3Services.getIboProfileUrlFromS3(LPUtility.getCurrentUserId(context));
		} catch (IOException e) {
			DebugHelper.printException(e);
		}
		if(imageUrl!=null) {
			MediaUtil.loadPicture(context, imageUrl, progressBar, iboProfilePicture, R.drawable.ico_photo);
		}
	}
	/**
	 * Registers this fragment as the listener on both buttons.
	 */
	public void addOnClickListner(View.OnClickListener clickListener) {
		mIboViewAsProspectBtn.setOnClickListener(this);
		btnSaveIboProfileInfo.setOnClickListener(this);
	}
}
