/*
 * Lets the user pick success stories for the current user, and optionally a prospect, then saves
 * the choice. onCreateView builds an empty adapter-backed list and starts a fetch with request
 * type 134. onSuccess and onFailure route each reply by its request-type code. Tapping a row flips
 * its selected flag between "1" and "0". The done button joins the selected tab ids and sends them
 * as request 135, preceded by a discover configuration call (118) while isDiscoverSettingChanged
 * is set. A successful update pops fragments, leaving this screen.
 */
package com.rensatia.adv.fragment.moretab.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.rensatia.adv.adapter.SuccessStoryListAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.CommonMessgaeHolder;
import com.rensatia.adv.model.sstories.SuccessStoriesConfigData;
import com.rensatia.adv.model.sstories.SuccessStoriesResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.CommonValidationsUtils;

public class SuccessStoriesListFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, ServerConnectListener
{

	private static final long serialVersionUID = 1L;

	public transient ListView lvSuccessStories;

	/**
	 * A new instance is made in each onCreateView and handed to the adapter.
	 */
	public transient S3Services s3Services;
	
	public SuccessStoryListAdapter adapter;

	/**
	 * Raw list whose elements are cast to SuccessStoriesConfigData wherever they are read. It is
	 * replaced with a fresh list in initializeUIResources before the adapter is built, and
	 * populateSuccessStoryList later refills that same instance.
	 */
	public List successStoryList = new ArrayList<>();

	/**
	 * Starts true, so the first save sends the configuration call even if no row was tapped.
	 * Sending clears it, and any row tap sets it again.
	 */
	public boolean isDiscoverSettingChanged = true;

	/**
	 * mProspectId stays null when the two-argument newInstance was used; it is then sent as-is in
	 * every request.
	 */
	public String selectedOption, pqvideosid, mProspectId;

	public static SuccessStoriesListFragment newInstance(	String selectedOption,
															String pqvideosid,
															String prosspectId)
	{
		SuccessStoriesListFragment fragment = new SuccessStoriesListFragment();

		Bundle bundle = new Bundle();
		bundle.putString(	BundleConstants.SuccessStoriesSpecificListFragmentConstant.SELECTED_OPTION.getValue(),
							selectedOption);
		bundle.putString(	BundleConstants.SuccessStoriesSpecificListFragmentConstant.PQVIDEOS_ID.getValue(),
							pqvideosid);
		bundle.putString(	BundleConstants.SuccessStoriesSpecificListFragmentConstant.PROSPECT_ID.getValue(),
							prosspectId);

		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Leaves out the prospect id, so getBundleValues explicitly sets mProspectId to null.
	 */
	public static SuccessStoriesListFragment newInstance(	String selectedOption,
															String pqvideosid)
	{
		SuccessStoriesListFragment fragment = new SuccessStoriesListFragment();
		Bundle bundle = new Bundle();

		bundle.putString(	BundleConstants.SuccessStoriesSpecificListFragmentConstant.SELECTED_OPTION.getValue(),
							selectedOption);
		bundle.putString(	BundleConstants.SuccessStoriesSpecificListFragmentConstant.PQVIDEOS_ID.getValue(),
							pqvideosid);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Get all values from bundle.
	 * 
	 * @param bundle
	 *            Having bundle values
	 */
	public final void getBundleValues(Bundle bundle)
	{
		if (bundle != null)
		{
			if (bundle.containsKey(BundleConstants.SuccessStoriesSpecificListFragmentConstant.SELECTED_OPTION.getValue()))
			{
				selectedOption =
						bundle.getString(BundleConstants.SuccessStoriesSpecificListFragmentConstant.SELECTED_OPTION.getValue());
			}
			if (bundle.containsKey(BundleConstants.SuccessStoriesSpecificListFragmentConstant.PQVIDEOS_ID.getValue()))
			{
				pqvideosid =
						bundle.getString(BundleConstants.SuccessStoriesSpecificListFragmentConstant.PQVIDEOS_ID.getValue());
			}
			if (bundle.containsKey(BundleConstants.SuccessStoriesSpecificListFragmentConstant.PROSPECT_ID.getValue()))
			{
				mProspectId =
						bundle.getString(BundleConstants.SuccessStoriesSpecificListFragmentConstant.PROSPECT_ID.getValue());
			}
			else
			{
				// The null is set explicitly, so reusing arguments without a prospect id clears
				// any earlier value.
				mProspectId = null;
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (getArguments() != null)
		{
			Bundle bundle = getArguments();
			getBundleValues(bundle);
		}
	}

	@Override
	public View onCreateView(	LayoutInflater inflater,
								ViewGroup container,
								Bundle savedInstanceState)
	{
		// Must be created before initializeUIResources, because the adapter built there receives
		// it.
		s3Services = new S3ServicesImpl(getContext());

		View mView =
				inflater.inflate(	R.layout.ui_success_stories_list_view,
									container,
									false);
		initializeUIResources(mView);

		return mView;
	}

	/**
	 * Initialize Views used for UI.
	 * 
	 * @param view
	 *            View for Discover tab.
	 */
	public void initializeUIResources(View view)
	{
		// done button.
		Button btnDone =
				view.findViewById(R.id.btn_done_successStoriesList);
		btnDone.setOnClickListener(this);

		lvSuccessStories =
				view.findViewById(R.id.lv_successStoriesList);
		lvSuccessStories.setOnItemClickListener(this);

		// A new empty list drops items from any earlier view, so the sort just below runs on
		// nothing.
		successStoryList = new ArrayList();

		Collections.sort(	successStoryList,
							new SuccessStoriesConfigData());

		adapter = new SuccessStoryListAdapter(	getContext(),
												successStoryList,
												s3Services);
		lvSuccessStories.setAdapter(adapter);

		// This only enqueues the request; the list fills later, when onSuccess handles request
		// type 134.
		loadSuccessStoriesFromNetwork(mProspectId);
	}

	/**
	 * Populate list in and update the list view.
	 * 
	 * @param successStoryList
	 *            Having fetched data.
	 */
	public final void populateSuccessStoryList(List successStoryList)
	{
		// Clearing and refilling keeps the same list object that was given to the adapter. The
		// result is then sorted with the SuccessStoriesConfigData comparator before the adapter is
		// told the data changed.
		if (this.successStoryList != null && !this.successStoryList.isEmpty())
		{
			this.successStoryList.clear();
		}
		if (this.successStoryList != null)
		{
			this.successStoryList.addAll(successStoryList);

			Collections.sort(	this.successStoryList,
								new SuccessStoriesConfigData());

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{

		case R.id.btn_done_successStoriesList:
			doneButtonClicked();
			break;

		}
	}

	/**
	 * Done button is clicked.
	 */
	public final void doneButtonClicked()
	{
		// Each selected id is prefixed with a comma, so tab ids "4" and "9" produce ",4,9" with a
		// leading comma. Only a selected value of "1", in any case, counts as selected.
		String selectedIds = "";

		for (int i = 0; i < this.successStoryList.size(); i++)
		{

			if ("1".equalsIgnoreCase(((SuccessStoriesConfigData) this.successStoryList.get(i)).getSelected()))
			{
				selectedIds =
						selectedIds.concat("," + ((SuccessStoriesConfigData) this.successStoryList.get(i)).getTabId());
			}
		}

		// With nothing selected, a toast is shown and no request is sent.
		if (selectedIds.isEmpty())
		{
			String msg =
					BuildConfigFactory.getCurrentBuildConfig()
										.getSuccessStoriesStrings()
										.getSuccessStoriesSelectionAlertMsg();
			LPUtility.showToast(getContext(), msg);
		}
		else
		{
			updateSuccessStoriesSettingOnNetwork(	selectedIds,
													mProspectId);
		}

	}

	@Override
	public void onItemClick(AdapterView adapterView,
							View view,
							int position,
							long id)
	{
		// Any tap marks the settings as changed, even one that undoes an earlier tap.
		isDiscoverSettingChanged = true;

		// The flag is written through both the fragment's list and the adapter's list, so both
		// agree on the new state.
		if ("1".equalsIgnoreCase(((SuccessStoriesConfigData) this.successStoryList.get(position)).getSelected()))
		{
			((SuccessStoriesConfigData) this.successStoryList.get(position)).setSelected("0");
			((SuccessStoriesConfigData) adapter.getSuccessStoryList()
												.get(position)).setSelected("0");
		}
		else
		{
			((SuccessStoriesConfigData) this.successStoryList.get(position)).setSelected("1");
			((SuccessStoriesConfigData) adapter.getSuccessStoryList()
												.get(position)).setSelected("1");
		}

		updateItemAtPosition(position);
	}

	/**
	 * Update Item at position.
	 */
	public final void updateItemAtPosition(int position)
	{

		// getChildAt counts only the visible children, so the position is shifted by the first
		// visible position. For example, position 7 with first visible 5 gives child 2. A row that
		// is off-screen yields null.
		int visiblePosition = lvSuccessStories.getFirstVisiblePosition();
		View view = lvSuccessStories.getChildAt(position - visiblePosition);

		adapter.updateView(view, position);
	}

	/**
	 * Update Succcess story selected items on network.
	 * 
	 * @param selectedIds
	 *            Comma separated ids of the selected stories.
	 */
	public final void updateSuccessStoriesSettingOnNetwork(	String selectedIds,
														String prospectId)
	{
		// When offline, a dialog is shown and neither request is sent.
		if (CommonValidationsUtils.checkInternetConnection(getActivity()))
		{
			startProgressDialog(ApplicationConstants.DialogMessages.SAVING_SETTINGS.getValue());

			// The configuration request (118) and the story update (135) are both enqueued without
			// waiting for each other, so they can finish in either order. Each callback stops the
			// progress dialog, so it closes on whichever finishes first.
			if (isDiscoverSettingChanged)
			{

				isDiscoverSettingChanged = false;

				RestCallback callback =	new RestCallback(	getContext(),
															this,
															118);

				ApplicationController.getRestClient()
										.getApiService()
										.setDiscoverConfiguration(	LPUtility.getCurrentUserId(getContext()),
																	prospectId,
																	pqvideosid,
																	selectedOption)
										.enqueue(callback);
			}

			RestCallback callback =
					new RestCallback(getContext(),
										this,
										135);

			ApplicationController.getRestClient()
									.getApiService()
									.updateSuccessStoriesSettingOnNetwork(	LPUtility.getCurrentUserId(getContext()),
																			prospectId,
																			selectedIds)
									.enqueue(callback);
		}
		else
		{
			LPUtility.showDialogMessage(_getActivity(),
										getResources().getString(R.string.network_is_not_availabe));
		}
	}

	/**
	 * This will load the success stories from network.
	 */
	public final void loadSuccessStoriesFromNetwork(String prospectId)
	{
		// The same connectivity check applies; offline, the list stays empty and a dialog is
		// shown.
		if (CommonValidationsUtils.checkInternetConnection(getActivity()))
		{
			String msg =
					BuildConfigFactory.getCurrentBuildConfig()
										.getSuccessStoriesStrings()
										.getRetrievingSuccessStoriesMsg();

			startProgressDialog(msg);

			RestCallback callback =
					new RestCallback(getContext(),
										this,
										134);

			ApplicationController.getRestClient()
									.getApiService()
									.getSuccessStoriesListFromNetwork(	LPUtility.getCurrentUserId(getContext()),
																		prospectId)
									.enqueue(callback);
		}
		else
		{
			LPUtility.showDialogMessage(_getActivity(),
										getResources().getString(R.string.network_is_not_availabe));
		}

	}

	@Override
	public void onPause()
	{
		// Closes any progress dialog left by a pending request when the fragment pauses; callbacks
		// that arrive later still call stopProgressDialog.
		stopProgressDialog();
		super.onPause();
	}

	@Override
	public void onSuccess(Object response, int requestType)
	{
		// The codes match those passed to RestCallback: 134 fetch, 135 update and 118
		// configuration. Each response is cast to the type that its request returns.
		switch (requestType)
		{
		case 134:
			handleGetProspectSuccessStoriesResponse((SuccessStoriesResponseHolder) response);
			break;
		case 135:
			handleUpdateProspectSuccessStoriesResponse((CommonMessgaeHolder) response);
			break;
		case 118:
			handleDiscoverSetConfigResponse((CommonMessgaeHolder) response);
			break;
		}

		stopProgressDialog();
	}

	@Override
	public void onFailure(ServerResponse serverResponse, int requestType)
	{

		// Failures are reported per request: the fetch shows the server-not-responding message,
		// the update shows a dialog and the configuration call shows a toast.
		switch (requestType)
		{
		case 134:
			NetworkUtil.showServerNotResponding(getContext());
			break;
		case 135:
			LPUtility.showDialogMessage(getContext(),
										ApplicationConstants.DialogMessages.STORIES_SETTING_UPDATED_FAILURE.getValue());
			break;
		case 118:
			LPUtility.showToast(context,
								context.getString(R.string.discover_globle_settings_save_failure));
			break;
		}

		stopProgressDialog();
	}

	public final void handleDiscoverSetConfigResponse(CommonMessgaeHolder response)
	{
		// Only a true status gives feedback; a false or missing status is silent.
		if (response != null
			&& response.getResponse() != null
			&& response.getResponse().isStatus())
		{
			LPUtility.showToast(context,
								context.getString(R.string.discover_globle_settings_save));
		}
	}

	public final void handleGetProspectSuccessStoriesResponse(SuccessStoriesResponseHolder response)
	{
		// A null response is ignored, while a response without data shows the empty-list message
		// instead of clearing the list.
		if (response != null)
		{
			if (response.getResponse() != null
				&& response.getResponse().getData() != null)
			{
				populateSuccessStoryList(response.getResponse().getData());
			}
			else
			{
				String msg =
						BuildConfigFactory.getCurrentBuildConfig()
											.getSuccessStoriesStrings()
											.getSuccessStoryEmptyListMsg();

				LPUtility.showDialogMessage(getContext(), msg);
			}
		}
	}

	public final void handleUpdateProspectSuccessStoriesResponse(CommonMessgaeHolder response)
	{
		if (response != null)
		{
			// Unlike the other handlers, the inner response is not null-checked here, so
			// getResponse() must be non-null.
			if (response.getResponse().isStatus())
			{
				LPUtility.showToast(getContext(),
									ApplicationConstants.DialogMessages.STORIES_SETTING_UPDATED_SUCCESS.getValue());

				// A successful save pops fragments, leaving this screen.
				_getActivity().popFragments();
			}
			else
			{
				LPUtility.showDialogMessage(getContext(),
											ApplicationConstants.DialogMessages.STORIES_SETTING_UPDATED_FAILURE.getValue());
			}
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
