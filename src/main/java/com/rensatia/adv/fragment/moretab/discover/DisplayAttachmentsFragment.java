/*
 * Shows one category of attachments (videos, documents or audios) taken from a DiscoverDetailsData
 * handed in through the fragment arguments. newInstance packs the header text, the details and the
 * main tab id into a Bundle, and onCreate reads them back through getBundleValues. onCreateView
 * then inflates the layout, looks up the views, wires the back button and calls loadFragmentList,
 * which picks an adapter by which category constant the header text contains. A
 * WRITE_EXTERNAL_STORAGE permission result is passed on to a listener set through
 * setStoragePermissionListener.
 */
package com.rensatia.adv.fragment.moretab.discover;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rensatia.adv.activity.ProspectRecommendationActivity;
import com.rensatia.adv.adapter.DiscoverAudiosAdapter;
import com.rensatia.adv.adapter.DiscoverDocsAdapter;
import com.rensatia.adv.adapter.DiscoverVideosAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.StoragePermissionListener;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDetailsData;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverVideos;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.Collections;
import java.util.Comparator;

import utils.CommonValidationsUtils;

public class DisplayAttachmentsFragment extends BaseFragment implements
		View.OnClickListener
{
	/**
	 * The views, the S3 service and the listener are transient, so only the details data and the
	 * two strings take part if this object is serialized.
	 */
	private static final long serialVersionUID = 1L;

	/** Views. */
	public transient ListView listOfAttactments;

	public transient TextView back_tv;

	public transient TextView txtHeader;

	/**
	 * Created in initializeUIResources and passed to whichever adapter loadFragmentList builds.
	 */
	public transient S3Services s3Services;

	/**
	 * Must be set before a granted result arrives, because onStoragePermissionGranted calls it
	 * without a null check.
	 */
	public transient StoragePermissionListener storagePermissionListener;

	/** Details fetched from server. */
	public DiscoverDetailsData discoverDetailsData;

	/**
	 * Serves both as the title text and as the selector that decides which list loadFragmentList
	 * shows.
	 */
	public String headerString;

	/**
	 * Passed to the video and audio adapters only; the document adapter does not receive it.
	 */
	public String mainTabId;

	/**
	 * Create new instance.
	 * 
	 * @param headerString
	 *            This is header String, display on screen.
	 * @return Instance of fragment.
	 */
	public static DisplayAttachmentsFragment
			newInstance(	String headerString,
							DiscoverDetailsData discoverDetailsData,
							String mainTabId)
	{
		DisplayAttachmentsFragment discoverAttachmentsFragment = new DisplayAttachmentsFragment();

		// The values go into the arguments Bundle so that onCreate can restore them when the
		// framework recreates the fragment; the details use putSerializable, so
		// DiscoverDetailsData must be Serializable.
		Bundle bundle = new Bundle();
		bundle.putString(	BundleConstants.DiscoverAttachmentsParamConstant.HEADER_STRING.getValue(),
							headerString);
		bundle.putSerializable(	BundleConstants.DiscoverAttachmentsParamConstant.DISCOVER_DETAIL_DATA.getValue(),
								discoverDetailsData);
		bundle.putString(	BundleConstants.DiscoverAttachmentsParamConstant.MAIN_TAB_ID.getValue(),
							mainTabId);

		discoverAttachmentsFragment.setArguments(bundle);

		return discoverAttachmentsFragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without arguments the fields keep their defaults, so no category matches and the list
		// gets no adapter.
		if (getArguments() != null)
		{
			Bundle bundle = getArguments();
			getBundleValues(bundle);
		}
	}

	/**
	 * Init values from bundle fields sent.
	 * 
	 * @param bundle
	 *            Containing bundle values.
	 */
	public final void getBundleValues(Bundle bundle)
	{
		discoverDetailsData =
				(DiscoverDetailsData) bundle.getSerializable(BundleConstants.DiscoverAttachmentsParamConstant.DISCOVER_DETAIL_DATA.getValue());
		headerString =
				bundle.getString(BundleConstants.DiscoverAttachmentsParamConstant.HEADER_STRING.getValue());
		mainTabId =
				bundle.getString(BundleConstants.DiscoverAttachmentsParamConstant.MAIN_TAB_ID.getValue());

		// These setters write back the same values the lines above already stored, so each field
		// ends up unchanged.
		setHeaderString(headerString);
		setDiscoverDetailsData(discoverDetailsData);
		setMainTabId(mainTabId);
	}

	@Override
	public View onCreateView(	final LayoutInflater inflater,
								final ViewGroup container,
								final Bundle savedInstanceState)
	{
		View view = inflater.inflate(	R.layout.ui_discover_attachments,
										container,
										false);
		// This must run before the next two calls, because back_tv, listOfAttactments and
		// s3Services are only assigned inside it.
		initializeUIResources(view);
		addOnClickListner(this);
		loadFragmentList();
		return view;
	}

	/**
	 * Load fragment <code>ListView</code> data.
	 */
	public final void loadFragmentList()
	{
		startProgressDialog();
		// The categories are tested by substring in the order videos, document, audios, so a
		// header containing more than one constant takes the first match; a header matching none
		// leaves the list without an adapter.
		if (!CommonValidationsUtils.isEmpty(headerString)
			&& headerString.contains(ApplicationConstants.DiscoverTabConstants.VIDEOS.getValue()))
		{
			// Only a details item named exactly "Welcome" is sorted by name; every other one is
			// sorted by position. Both sorts reorder the shared video list in place, so the new
			// order stays in discoverDetailsData.
			if (this.discoverDetailsData != null
				&& this.discoverDetailsData.getName() != null
				&& this.discoverDetailsData.getName().equals("Welcome"))
			{
				sortListOnAlphaOrder();
			}
			else
			{
				sortListOnPosition();
			}

			DiscoverVideosAdapter discoverVideosAdapter =
					new DiscoverVideosAdapter(	getActivity(),
												R.layout.ui_discover_list_row,
												this.discoverDetailsData.getDiscoverVideos(),
												s3Services,
												this.discoverDetailsData.getTabId(),
												mainTabId,
												this);

			listOfAttactments.setAdapter(discoverVideosAdapter);
		}
		else if (!CommonValidationsUtils.isEmpty(headerString)
					&& headerString.contains(ApplicationConstants.DiscoverTabConstants.DOCUMENT.getValue()))
		{
			DiscoverDocsAdapter discoverDocsAdapter =
					new DiscoverDocsAdapter(getActivity(),
											R.layout.ui_discover_list_row,
											this.discoverDetailsData.getDiscoverDocuments(),
											s3Services,
											this);

			listOfAttactments.setAdapter(discoverDocsAdapter);
		}
		else if (!CommonValidationsUtils.isEmpty(headerString)
					&& headerString.contains(ApplicationConstants.DiscoverTabConstants.AUDIOS.getValue()))
		{
			// The audio adapter receives the whole details object rather than only its tab id.
			DiscoverAudiosAdapter discoverAudiosAdapter =
					new DiscoverAudiosAdapter(	getActivity(),
												R.layout.ui_discover_list_row,
												this.discoverDetailsData.getDiscoverAudios(),
												s3Services,
												this.discoverDetailsData,
												mainTabId,
												this);

			listOfAttactments.setAdapter(discoverAudiosAdapter);
		}
		stopProgressDialog();
	}

	/**
	 * Sort list data based on position.
	 */
	public final void sortListOnPosition()
	{
		// A DiscoverVideos instance acts as the comparator; unlike the alphabetical sort there is
		// no null guard, so the details and their video list must be non-null here.
		Collections.sort(	discoverDetailsData.getDiscoverVideos(),
							new DiscoverVideos());
	}

	/**
	 * Sort list data alphabetically by name.
	 */
	public final void sortListOnAlphaOrder()
	{
		if (this.discoverDetailsData != null
			&& this.discoverDetailsData.getDiscoverVideos() != null)
		{
			Collections.sort(	this.discoverDetailsData.getDiscoverVideos(),
								new Comparator<DiscoverVideos>()
								{

									@Override
									public int compare(	DiscoverVideos lhs,
														DiscoverVideos rhs)
									{
										// String.compareTo compares character codes and is
										// case-sensitive, so "Zeta" sorts before "alpha" because
										// 'Z' is 90 and 'a' is 97. Every video name must be
										// non-null.
										return lhs.getName()
													.compareTo(rhs.getName());
									}
								});
		}
	}

	/**
	 * Initialize Views used for UI.
	 * 
	 * @param view
	 *            View for Discover tab.
	 */
	public void initializeUIResources(View view)
	{
		s3Services = new S3ServicesImpl(getContext());

		listOfAttactments =
				view.findViewById(R.id.ui_discover_attachments_list);

		txtHeader =
				view.findViewById(R.id.ui_discover_attachments_top_bar);

		back_tv =
				view.findViewById(R.id.ui_discover_attachments_back_btn);

		// The back button is made visible only when the host is ProspectRecommendationActivity;
		// otherwise it keeps the visibility set in the layout.
		if (getCompatibleActivity() instanceof ProspectRecommendationActivity)
		{
			back_tv.setVisibility(View.VISIBLE);
		}

		// headerString is already set here, because onCreate reads the arguments before
		// onCreateView runs.
		txtHeader.setText(headerString);
	}

	/**
	 * Add on click listener for the Layout.
	 * 
	 * @param listner
	 *            OnClick listener.
	 */
	public void addOnClickListner(	View.OnClickListener listner)
	{
		back_tv.setOnClickListener(listner);
	}

	/**
	 * @param headerString
	 *            the headerString to set
	 */
	public void setHeaderString(String headerString)
	{
		this.headerString = headerString;
	}

	/**
	 * @param discoverDetailsData
	 *            the discoverDetailsData to set
	 */
	public void setDiscoverDetailsData(DiscoverDetailsData discoverDetailsData)
	{
		this.discoverDetailsData = discoverDetailsData;
	}

	/**
	 * @param mainTabId
	 *            the mainTabId to set
	 */
	public void setMainTabId(String mainTabId)
	{
		this.mainTabId = mainTabId;
	}

	/**
	 * Set storage permission listener.
	 * 
	 * @param listener
	 *            Notified when the storage permission is granted.
	 */
	public void setStoragePermissionListener(StoragePermissionListener listener)
	{
		this.storagePermissionListener = listener;
	}

	@Override
	public void onRequestPermissionsResult(	int requestCode,
											String[] permissions,
											int[] grantResults)
	{
		String permission =
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
		// Only the first requested permission is checked and requestCode is ignored, so any
		// request whose first entry is write-storage is handled.
		if (permissions.length > 0 && permission.equals(permissions[0]))
		{
			onStoragePermissionGranted(grantResults);
		}
	}

	public final void onStoragePermissionGranted(int[] grantResults)
	{
		// A denial or an empty result does nothing, so the listener hears only about grants.
		if (grantResults.length > 0
			&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			storagePermissionListener.onStoragePermissionGranted();
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.ui_discover_attachments_back_btn:
			// The back button uses the host activity's own back handling.
			getCompatibleActivity().onBackPressed();
			break;
		}
	}

	/**
	 * Results delivered to this fragment are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

}
