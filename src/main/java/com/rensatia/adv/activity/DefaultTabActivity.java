/*
 * Serves as the abstract base for the app's tabbed screens. It keeps one fragment stack per tab
 * key in mStacks, and mCurrentTab picks the stack that back navigation, key handling and
 * recommendation checks read. onCreate builds the S3 services, spice manager, permission requests,
 * dialogs and queued downloads. onResume then runs a fixed chain: a forced or timed version check,
 * a device-token update, key and config fetching, push subscription, the recommendations popup and
 * temp folder cleanup. Async results return through the two onSuccess overloads, keyed by dialog
 * tag or request code. Two static flags carry notification-tap and popup state into the next
 * onResume.
 */
package com.rensatia.adv.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.UncachedSpiceService;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.VersionUpdateTask;
import com.rensatia.adv.database.bean.beanimpl.IBOChatBeanImpl;
import com.rensatia.adv.downloadmodule.core.DownloadingQueueManager;
import com.rensatia.adv.downloadmodule.utilities.AppFolderUtil;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.moretab.Recommendations.ReceivedRecommendationsFragment;
import com.rensatia.adv.listener.CommonFragmentFacade;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.PushSubscribeListener;
import com.rensatia.adv.model.CommonMessgaeHolder;
import com.rensatia.adv.model.ibo.IBO;
import com.rensatia.adv.model.ibo.IBOResponseHolder;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.service.MediaService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.CoursesUtil;
import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DownloadFilesUtil;
import com.rensatia.adv.util.FirebaseAuthUtil;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.PermissionsUtil;
import com.rensatia.adv.util.RecommendationsUtils;
import com.rensatia.adv.util.S3KeysUtil;
import com.rensatia.adv.util.VersionUpdateHelper;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.UUIDGenerator;
import com.rensatia.adv.util.config.CustomUserDataUtils;
import com.rensatia.adv.util.config.SNSPushManager;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.dialogs.ProgressDialogUtil;
import com.rensatia.adv.util.dialogs.YesNoAlertDialog;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Stack;

import utils.CommonValidationsUtils;

/**
 * Activity to provide common functionality to all tabs of application
 */
public abstract class DefaultTabActivity extends FragmentActivity
		implements ServerConnectListener, IEventListner, PushSubscribeListener, CommonFragmentFacade {

	public TabHost mTabHost;
	/**
	 * Maps each tab key to its fragment stack; the top is normally the fragment shown in
	 * realtabcontent, but pushFragments with shouldAdd false shows a fragment without recording it
	 * here.
	 */
	public Map<String, Stack<Fragment>> mStacks;
	/**
	 * mCurrentTab must name a key present in mStacks before back navigation runs; mPreviousTab is
	 * only stored and read through its accessors here.
	 */
	public String mCurrentTab, mPreviousTab;
	/**
	 * Built in initializeDialogs; their tags come back through onSuccess(String) to decide what a
	 * positive answer does.
	 */
	public YesNoAlertDialog exitAppDialog, saveChangesDialog;
	/**
	 * Set to true in onPause; only the setter sets it back.
	 */
	public boolean isAppWentToBackground;
	public S3Services s3Services;
	/**
	 * Static, so shared by every instance; while true the recommendations check skips the popup,
	 * and it is cleared in onStop and whenever that check declines to show the popup.
	 */
	public static boolean hasResumedAfterNotificationTap;
	/**
	 * When true, the next onResume clears it and returns before any update, login or push checks
	 * run.
	 */
	public static boolean hasReturnedFromRecommendationsPopup;

	/**
	 * Spice manager instance
	 */
	public SpiceManager spiceManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// s3Services must exist before checkForAvailableItemsToDownload, which reads the S3 keys
		// from it.
		super.onCreate(savedInstanceState);
		s3Services = new S3ServicesImpl(this);
		spiceManager = new SpiceManager(UncachedSpiceService.class);
		requestNotificationsPermission();
		// When requestStoragePermission returns true the internal directory is created at once;
		// otherwise a grant reported to onRequestPermissionsResult with the same request code 9
		// creates it.
		if (PermissionsUtil.requestStoragePermission(this, 9))
			LPUtility.createAndGetInternalDirectoryPath();
		bindServiceIfUnbinded();
		initializeDialogs();
		checkForAvailableItemsToDownload();
	}

	/**
	 * Only on API 33 and up, where posting notifications needs a runtime grant; request code 0 is
	 * not special-cased in onRequestPermissionsResult but is still forwarded to recommendation
	 * fragments.
	 */
	public final void requestNotificationsPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			String[] notificationsPermissions = { Manifest.permission.POST_NOTIFICATIONS };
			if (!hasPermissions(notificationsPermissions)) {
				requestPermissions(notificationsPermissions, 0);
			}
		}
	}

	/**
	 * Returns false at the first permission not granted; an empty array yields true.
	 */
	public final boolean hasPermissions(String[] permissions) {
		int result;
		for (String perms : permissions) {
			result = ContextCompat.checkSelfPermission(this, perms);
			if (result != PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}

	/**
	 * Applies only to prospect users with the feature enabled; the user type is checked for
	 * emptiness before equalsIgnoreCase is called on it.
	 */
	public final void checkIfRecommendationsNeedToBeShown() {

		if (BuildConfigFactory.getCurrentBuildConfig().isRecommendationsFeatureEnabled()
				&& !CommonValidationsUtils.isEmpty(LPUtility.getCurrentUserType(this))
				&& LPUtility.getCurrentUserType(this).equalsIgnoreCase("prospect")) {

			if (!hasResumedAfterNotificationTap) {
				// First run: the seen flag is false, so the popup opens and the flag and timestamp
				// are stored; later runs open it only when DateTimeUtils allows a fetch based on
				// that stored time.
				if (!AppPreference.getSavedData(this, "has_seen_recommendations")) {
					showFullScreenRecommendationsPopup(null);
					// The timestamp is saved even if showFullScreenRecommendationsPopup returns
					// early because the recommendations fragment is already on top.
					AppPreference.saveLong(this, Calendar.getInstance().getTimeInMillis(),
							"Last Recommendations Update Time");
					AppPreference.saveData(this, true, "has_seen_recommendations");
				} else if (DateTimeUtils.allowToFetchRecommendations(this)) {
					showFullScreenRecommendationsPopup(null);
					AppPreference.saveLong(this, Calendar.getInstance().getTimeInMillis(),
							"Last Recommendations Update Time");
				} else {
					ProspectRecommendationActivity.setActive(false);
					hasResumedAfterNotificationTap = false;
				}
			} else {
				// A resume caused by a notification tap skips the popup, marks the recommendation
				// activity inactive and consumes the flag.
				ProspectRecommendationActivity.setActive(false);
				hasResumedAfterNotificationTap = false;
			}
		}
	}

	public final void initializeDialogs() {
		// The tags exit_app_dialog and save_changes_dialog are what onSuccess(String) matches to
		// act on a positive answer.
		exitAppDialog = new YesNoAlertDialog(this, this,
				ApplicationConstants.DialogMessages.EXIT_HEADER.getValue(),
				ApplicationConstants.DialogMessages.EXIT_APP.getValue(),
				"exit_app_dialog");

		saveChangesDialog = new YesNoAlertDialog(this, this, null,
				ApplicationConstants.DialogMessages.SAVE_BEFORE_BACK.getValue(),
				"save_changes_dialog");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			@NonNull int[] grantResults) {
		// the fragments' own requests come back to them through the activity's result registry
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 9) {
			// The length check covers an empty grant array, as delivered when the request is
			// interrupted.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				LPUtility.createAndGetInternalDirectoryPath();

		}
		// Every result, whatever its request code, is also passed to any
		// ReceivedRecommendationsFragment present.
		invokeRequestResultForRecommendationFragment(requestCode, permissions, grantResults);

	}

	/**
	 * @return app activity status
	 */
	public boolean getIsAppWentToBackground() {
		return isAppWentToBackground;
	}

	public void setIsAppWentToBackground(boolean isAppWentToBackground) {
		this.isAppWentToBackground = isAppWentToBackground;
	}

	@Override
	public void onPause() {
		isAppWentToBackground = true;
		super.onPause();
	}

	/**
	 * Connection to top class service
	 */
	public final ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(final ComponentName name, final IBinder service) {
			// The connection only tracks binding state; doUnbindService and onDestroy read
			// mBounded to decide whether unbindService may be called.
			mBounded = true;

		}

		@Override
		public void onServiceDisconnected(final ComponentName name) {
			mBounded = false;
			Log.d("CHATDASHBOARD", "onServiceDisconnected");
		}

	};
	/**
	 * True if this activity instance has successfully bounded with service , false otherwise.
	 */
	public boolean mBounded;

	/**
	 * Method to do bind service
	 */
	public void doBindService() {

	}

	/**
	 * Method to do unbind service
	 */
	public void doUnbindService() {

		// The guard matters because unbindService on a connection that is not bound throws
		// IllegalArgumentException.
		if (mBounded) {
			unbindService(mConnection);
			mBounded = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Started here and paired with shouldStop in onStop, so requests run only while the
		// activity is visible.
		spiceManager.start(this);
	}

	@Override
	public void onDestroy() {
		// Unbinding, closing the progress dialog and deleting temp folders all happen before
		// super.onDestroy.
		if (mBounded) {
			unbindService(mConnection);
			mBounded = false;
		}
		closeLoadingProgressBar();
		deleteHiddenDownloadFolder();
		super.onDestroy();

	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing the flag here means only a resume directly following a notification tap is
		// treated as one.
		hasResumedAfterNotificationTap = false;
		spiceManager.shouldStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (hasReturnedFromRecommendationsPopup) {
			hasReturnedFromRecommendationsPopup = false;
			return;
		}
		// The app-wide value 1 means a forced update is pending; startVersionUpdateActivity resets
		// it to -1 once the installed version matches, so later resumes fall back to the timed
		// check.
		if (ApplicationController.getAppWidePreferences().getInt("is_force_update_available", -1) == 1) {
			startVersionUpdateActivity();
		} else {
			checkForUpdate();
		}

		if (BuildConfigFactory.getCurrentBuildConfig().isLoginDevicesRestrictionEnabled()) {
			if (LPUtility.getCurrentUserType(this).equalsIgnoreCase("prospect")) {
				// Sent only for prospects with no saved UUID while online; request code 114 routes
				// the answer to onSuccess or onFailure, where a failed check forces a logout.
				if (!UUIDGenerator.isUUIDSaved(this) && SMNetworkUtility.isNetworkAvailable(this)) {
					RestCallback restCallback = new RestCallback(this, this, 114);
					ApplicationController.getRestClient().getApiService()
							.updateDeviceToken(AppPreference.getValue(getApplicationContext(), "prospect_id"))
							.enqueue(restCallback);
				}
			}
		}

		// With a stored chat token the configuration runs directly; otherwise keys are fetched
		// with this as listener, and the tags s3_keys_fetch then firebase_auth_tokens_fetch in
		// onSuccess lead back to appConfigurationsSetup.
		if (LPUtility.checkIfUserAlreadyLoggedIn(this) && (AppPreference.getValue(this,
				"firebase_auth_token_chat", null) != null)) {
			appConfigurationsSetup();
		} else {
			fetchKeysFromS3(this);
		}

		initPushNotifications();
		checkIfRecommendationsNeedToBeShown();
		deleteHiddenDownloadFolder();

	}

	/**
	 * Method to check if active tab is prospect recommendation activity? or not
	 * 
	 * @param activityName
	 * @return True - If recommendation activity is active , otherwise False
	 */
	public boolean isTabActive(String activityName) {

		// Reads the boolean preference stored under the given name.
		return AppPreference.getSavedData(this, activityName);
	}

	/**
	 * Method to initialize firebase instances
	 */
	public final void initializeFirebaseInstances() {
		// Needs both a logged-in user and a stored Firebase API key; FirebaseAuthUtil gets this as
		// its listener.
		if (LPUtility.checkIfUserAlreadyLoggedIn(this) && (AppPreference.getValue(this,
				"api_key_firebase_tokens", null) != null)) {
			FirebaseAuthUtil firebaseAuthUtil = new FirebaseAuthUtil(this, this);
			firebaseAuthUtil.getAuthTokens();
		}
	}

	/**
	 * Method to do app configurations setup
	 */
	public final void appConfigurationsSetup() {

		if (LPUtility.checkIfUserAlreadyLoggedIn(this)) {
			logEventOnFirebase();
			// Passes null as the caller, so this fetch is not routed back into onSuccess and the
			// key, token and setup chain does not repeat.
			fetchKeysFromS3(null);
			FirebaseTracker.getInstance(this).logEvent("General", "Application Launched", "applicationLaunched");
			bindServiceIfUnbinded();
		}
	}

	public final void logEventOnFirebase() {
		if(!CommonValidationsUtils.isEmpty(LPUtility.getCurrentUserType(this))) {
			if (LPUtility.getCurrentUserType(this).equalsIgnoreCase("prospect")) {
				// A prospect's first launch only clears first_time; analytics and the IBO fetch
				// start on later launches.
				if (AppPreference.getSavedData(this, "first_time")) {
					AppPreference.saveData(this, false, "first_time");
				} else {
					List<IBOChatBeanImpl> iboIdList = SMNetworkUtility.getIboListFromDB(this);
					// Only a non-null empty list triggers the IBO request with code 159, answered
					// in handleGetIBOsCallResponse; a null list falls through to the analytics
					// branch.
					if (iboIdList != null && iboIdList.isEmpty()) {
						showProgressDialog(getString(R.string.loading));
						String prospectId = AppPreference.getValue(this, "prospect_id");
						RestCallback restCallback = new RestCallback(this, this, 159);
						ApplicationController.getRestClient().getApiService()
								.getIBOs(prospectId).enqueue(restCallback);
					} else {
						// The sender key is the upper-cased OpenFire prefix plus the stored
						// ibo_id, e.g. prefix ab and id 42 give AB42.
						String senderKey = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase()
								+ AppPreference.getValue(this, "ibo_id");
						AnalyticsTracker.getInstance(this).readProspectStatus(
								AppPreference.getValue(this, "openfire_id"),
								senderKey, this);
						AnalyticsTracker.getInstance(this).logAppOpenedEvent();
						if(!BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled())
							DashboardNotificationsTracker.getInstance(this).logAppOpenedEvent();
					}
				}
			}
		}
	}

	/**
	 * Method to check for version update
	 */
	public final void checkForUpdate() {

		// Runs only when the time gate allows it and a user type is stored.
		if (DateTimeUtils.allowToCheckVersionUpdate(getApplicationContext())) {
			if (!CommonValidationsUtils.isEmpty(LPUtility.getCurrentUserType(this))) {
				VersionUpdateTask updateTask = new VersionUpdateTask(this, false);
				updateTask.execute();
			}
		}
	}

	public final void startVersionUpdateActivity() {
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			// Compares the server version stored in update_version_server with the installed
			// versionName; NEW_TASK lets the update screen start as its own task.
			if (VersionUpdateHelper.isVersionChange(AppPreference.getValue(this,
					"update_version_server"), version)) {
				Intent i = new Intent(this, VersionUpdateActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else {
				// commit writes synchronously, so the reset is in place before the next onResume
				// reads it.
				ApplicationController.getAppWidePreferences().edit()
						.putInt("is_force_update_available", -1).commit();
			}
		} catch (PackageManager.NameNotFoundException e) {
			DebugHelper.trackException(e);
		}
	}

	/**
	 * Method to bind the event service if service is not already binded.
	 */
	public final void bindServiceIfUnbinded() {

		// mBounded is set only by mConnection, so this relies on the connection callbacks to avoid
		// binding twice.
		if (!mBounded) {
			doBindService();
		}
	}

	/**
	 * Method to start push subscription on current session
	 */
	public final void initPushNotifications() {
		if (LPUtility.checkIfUserAlreadyLoggedIn(this) && CommonValidationsUtils.checkInternetConnection(this)) {
			String openfireId = AppPreference.getValue(this, "openfire_id");
			// A full subscription runs when push is off or keys are missing; otherwise the
			// existing subscription is refreshed only when DateTimeUtils says it is due.
			if (!SNSPushManager.isPushEnabled() || !LPUtility.areKeysFetched()) {
				SNSPushManager.getInstance().subscribeForPush(openfireId, this);
			} else if (DateTimeUtils.isPushSubscriptionRefreshNeeded(this)) {
				SNSPushManager.getInstance().refreshPushSubscription(openfireId);
			}
		}
	}

	/**
	 * Called from onNewIntent with the new intent's extras, which may be null.
	 */
	public abstract void handlePush(Bundle bundle);

	/**
	 * caller may be null, as appConfigurationsSetup passes, to get the keys without a callback
	 * into a listener.
	 */
	public final void fetchKeysFromS3(IEventListner caller) {
		if (LPUtility.checkIfUserAlreadyLoggedIn(this)) {
			S3KeysUtil s3KeysUtil = new S3KeysUtil(this, caller);
			s3KeysUtil.getS3KeysFromFile();
		}
	}

	@Override
	public void onPushSubscribedSuccessfully() {

	}

	@Override
	public void onBackPressed() {
		// Requires mStacks to hold a stack for mCurrentTab; one entry means the tab's root is
		// showing, so the exit dialog opens instead of popping.
		if (mStacks.get(mCurrentTab).size() == 1) {
			exitAppDialog();
		} else {
			popFragments();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			if (mStacks != null && !CommonValidationsUtils.isEmpty(mCurrentTab) && !mStacks.isEmpty()) {
				// lastElement throws NoSuchElementException on an empty stack, which the catch
				// below turns into the exit dialog with the event consumed.
				BaseFragment currentFragment = (BaseFragment) mStacks
						.get(mCurrentTab).lastElement();

				if (currentFragment != null) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// A fragment returning false from onBackPressed gets the save-changes
						// dialog, and the key is reported as unhandled.
						if (!currentFragment.onBackPressed()) {

							saveChangesDialog();

							return false;
						}
					}
				}
			}
			return super.onKeyDown(keyCode, event);
		} catch (NoSuchElementException exp) {
			DebugHelper.printException(exp);
			exitAppDialog();
			return true;
		}
	}

	/**
	 * Method to show save change dialog
	 */
	public void saveChangesDialog() {
		// A positive answer arrives as save_changes_dialog and calls onBackPressed, which pops
		// without asking the fragment again.
		saveChangesDialog.getAlertDialog().show();

	}

	/**
	 * API to exit the App
	 */
	public void exitApp() {
		if (mStacks != null && !mStacks.isEmpty()) {

			// Clears every tab's stack before finishing.
			mStacks.clear();

		}

		finish();

	}

	/**
	 * Method to show exit confirmation dialog.
	 */
	public void exitAppDialog() {
		exitAppDialog.getAlertDialog().show();
	}

	@Override
	public void onSuccess(String dialogTag) {
		// Tags are compared case-insensitively; an unknown tag is ignored.
		if (dialogTag.equalsIgnoreCase("exit_app_dialog")) {
			exitApp();
		} else if (dialogTag.equalsIgnoreCase("save_changes_dialog")) {
			onBackPressed();
		} else if (dialogTag.equalsIgnoreCase("firebase_auth_tokens_fetch")) {
			appConfigurationsSetup();
		} else if (dialogTag.equalsIgnoreCase("s3_keys_fetch")) {
			initializeFirebaseInstances();
		}

	}

	@Override
	public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
		// The stack is picked by tag, not mCurrentTab, so a fragment can be recorded on another
		// tab's stack.
		fragment.setRetainInstance(true);
		if (shouldAdd) {
			mStacks.get(tag).push(fragment);
		}

		hideKeyBoard();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (shouldAnimate) {
			ft.setCustomAnimations(R.anim.slide_out_right, R.anim.slide_out_left);
		}
		ft.addToBackStack(fragment.getTag());
		ft.replace(R.id.realtabcontent, fragment);
		// commitAllowingStateLoss lets this run after the state is saved without throwing
		// IllegalStateException.
		ft.commitAllowingStateLoss();

	}

	/**
	 * Method calls the fragments updating method with the new fragment passed in method
	 * 
	 */
	public void popFragments() {
		try {
			// The second-from-top entry is read before popping so the new top can be shown: for
			// [A, B, C], elementAt(1) is B, C is popped and B replaces the container.
			Fragment fragment = mStacks.get(mCurrentTab)
					.elementAt(mStacks.get(mCurrentTab).size() - 2);
			mStacks.get(mCurrentTab).pop();
			hideKeyBoard();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.addToBackStack(fragment.getTag());
			ft.replace(R.id.realtabcontent, fragment);
			ft.commit();
		} catch (ArrayIndexOutOfBoundsException e) {
			DebugHelper.printException(e);
		}
	}

	public void popFragment(Boolean popTwoFragmentsBack) {

		// TRUE pops and shows the new top; FALSE or null only removes the top entry and leaves the
		// screen unchanged.
		if (Boolean.TRUE.equals(popTwoFragmentsBack)) {
			popFragments();
		} else {
			try {
				mStacks.get(mCurrentTab).pop();
			} catch (ArrayIndexOutOfBoundsException e) {
				DebugHelper.printException(e);
			}
		}
	}

	/**
	 * Method to hide key board.
	 */
	public void hideKeyBoard() {
		// The decor view's token works whatever view holds focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void showProgressDialog(String message) {

		// The one-argument form always shows a cancelable dialog.
		ProgressDialogUtil.showDialog(message, true, this, R.style.customDialogCenteredTitle);
	}

	@Override
	public void showProgressDialog(String message, Boolean isCancelable) {
		ProgressDialogUtil.showDialog(message, isCancelable, this, R.style.customDialogCenteredTitle);
	}

	@Override
	public void closeLoadingProgressBar() {
		// Also shows the no-network message when offline, including when called from onDestroy.
		ProgressDialogUtil.closeDialog();
		if (!CommonValidationsUtils.checkInternetConnection(this)) {
			LPUtility.showDialogMessage(this, getResources().getString(R.string.network_is_not_availabe));
		}

	}

	public void openLinkInBrowser(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public void onSuccess(Object response, int reqCode) {

		if (reqCode == 114) {
			// Code 114 is the device-token update; a false status stores the server message and
			// forces a logout with the device-limit dialog.
			CommonMessgaeHolder responseHolder = CustomUserDataUtils.parseDeviceTokenUpdateResponse(response.toString());
			if (!responseHolder.getResponse().isStatus()) {
				LPUtility.setDeviceLoginLimitViolationMessage(responseHolder.getResponse().getMessage());
				performForceLogout(true);
			}
		} else if (reqCode == 159){
			// Code 159 is the IBO list request from logEventOnFirebase; other codes are ignored.
			handleGetIBOsCallResponse((IBOResponseHolder) response);
		}
	}

	@Override
	public void onFailure(ServerResponse response, int reqCode) {
		if (reqCode == 114) {
			// A failed device-token update forces a logout without that dialog; failures for other
			// codes are ignored.
			performForceLogout(false);
		}
	}


	/**
	 * Method to check current tab is recommendations tab opened OR not
	 * @return True if the received recommendations fragment is on top of the current tab stack
	 */
	public final boolean isRecommendationsTabOpened() {

		// True only on tab_ibo_more with a ReceivedRecommendationsFragment on top of its stack;
		// each null or empty step returns false.
		if (mCurrentTab != null && mCurrentTab.equalsIgnoreCase("tab_ibo_more")) {

			if (mStacks != null && !mStacks.isEmpty()) {
				Stack<Fragment> currentStack = mStacks.get(mCurrentTab);
				if (currentStack != null && !currentStack.isEmpty() && currentStack
						.peek() instanceof ReceivedRecommendationsFragment) {
					return true;
				}

			}

		}
		return false;

	}

	/**
	 * Clear and delete hidden download folder
	 */
	public void deleteHiddenDownloadFolder() {

		// Skipped while MediaService is active; called on every resume and on destroy to remove
		// the course, audio_gift and video_gift temp folders.
		if (!MediaService.isIsActive()) {
			AppFolderUtil.deleteHiddenFolder(CoursesUtil.generateCourseTempFolderPath());
			AppFolderUtil.deleteHiddenFolder(DownloadFilesUtil.generateDownloadTempFolderPath("audio_gift"));
			AppFolderUtil.deleteHiddenFolder(DownloadFilesUtil.generateDownloadTempFolderPath("video_gift"));
		}

	}


	/**
	 * Starts the download queue manager if there are queued download requests and network is available.
	 */
	public void checkForAvailableItemsToDownload() {

		if (SMNetworkUtility.isNetworkAvailable(this)) {
			// Only emptiness of the queued requests is checked, and nothing happens offline.
			List downloadRequests = DownloadPersistenceUtil.getQueuedDownloadRequests(this);
			if (downloadRequests != null && !downloadRequests.isEmpty()) {
				DownloadingQueueManager.getInstance(this.getApplication(),
						s3Services.getS3AccessKey(), s3Services.getS3SecretKey());
			}
		}
	}

	public TabHost getmTabHost() {
		return mTabHost;
	}

	public void setmTabHost(TabHost mTabHost) {
		this.mTabHost = mTabHost;
	}

	/**
	 * Gets map<String, Stack<Fragment>> mStacks.
	 *
	 * @return value of mStacks
	 */
	public Map<String, Stack<Fragment>> getmStacks() {
		return mStacks;
	}

	/**
	 * Sets the mStacks.
	 *
	 * @param mStacks the mStacks
	 */
	public void setmStacks(Map<String, Stack<Fragment>> mStacks) {
		this.mStacks = mStacks;
	}

	/**
	 * Gets string mCurrentTab.
	 *
	 * @return value of mCurrentTab
	 */
	public String getmCurrentTab() {
		return mCurrentTab;
	}

	/**
	 * Sets the mCurrentTab.
	 *
	 * @param mCurrentTab the mCurrentTab
	 */
	public void setmCurrentTab(String mCurrentTab) {
		this.mCurrentTab = mCurrentTab;
	}

	/**
	 * Gets string mPreviousTab.
	 *
	 * @return value of mPreviousTab
	 */
	public String getmPreviousTab() {
		return mPreviousTab;
	}

	/**
	 * Sets the mPreviousTab.
	 *
	 * @param mPreviousTab the mPreviousTab
	 */
	public void setmPreviousTab(String mPreviousTab) {
		this.mPreviousTab = mPreviousTab;
	}


	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Extras are read now, and handlePush runs 500 ms later on the main thread.
		final Bundle extras = intent.getExtras();

		/* Handle the notification payload after a short delay. */
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				handlePush(extras);
			}
		}, 500);

	}

	public static void setHasResumedAfterNotificationTap(Boolean hasResumedAfterNotificationTap) {
		// A null argument throws NullPointerException when unboxed into the primitive field; the
		// same holds for the other static setter.
		DefaultTabActivity.hasResumedAfterNotificationTap = hasResumedAfterNotificationTap;
	}

	public static void setHasReturnedFromRecommendationsPopup(Boolean hasReturnedFromRecommendations) {
		DefaultTabActivity.hasReturnedFromRecommendationsPopup = hasReturnedFromRecommendations;
	}

	public final void invokeRequestResultForRecommendationFragment(int requestCode,
			String[] permissions, int[] grantResults) {

		// Reaches every ReceivedRecommendationsFragment the support fragment manager holds,
		// visible or not.
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

		for (Fragment fragment : fragmentList) {
			if (fragment instanceof ReceivedRecommendationsFragment) {
				fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}


	@Override
	public void onCancel() {

	}


	/**
	 * Method to show prospect recommendation activity activity.
	 */
	public final void showFullScreenRecommendationsPopup(ArrayList recommendationsPayload) {
		// Returns early when the recommendations fragment is already on top of its tab, so the
		// full-screen popup does not open over it.
		if(isRecommendationsTabOpened()) {
			return;
		}

		// The activity is marked active before it starts; the payload may be null, as
		// checkIfRecommendationsNeedToBeShown passes.
		ProspectRecommendationActivity.setActive(true);
		Intent recommendationsIntent = new Intent(this, ProspectRecommendationActivity.class);
		recommendationsIntent.putExtra("recommendations", recommendationsPayload);
		startActivity(recommendationsIntent);
		// Pending recommendations are cleared once the popup is launched.
		RecommendationsUtils.setRecommendationsPending(this, false);
	}

	public SpiceManager getSpiceManager() {
		return spiceManager;
	}

	public final void performForceLogout(boolean showDeviceTokenExpiredDialog) {
		// A forced logout from this path is not flagged as user-forced; only the device-token
		// dialog choice varies.
		logout(showDeviceTokenExpiredDialog, false);
	}

	public final void handleGetIBOsCallResponse(IBOResponseHolder iboResponseHolder) {

		// A null holder or a null or empty member list leaves the database unchanged.
		if (iboResponseHolder != null) {
			List<IBO> iboIdList = iboResponseHolder.getResponse().getData().getMemberId();
			if (iboIdList != null && !iboIdList.isEmpty()) {
				SMNetworkUtility.persistIBOListInDb(iboIdList, this);
			}
		}

	}

	public void logoutFromApp(Boolean isForceLogout) {

		// true logs out at once with isForceLogout set; false only reads the user role when the
		// customer feature is on and does not log out here.
		if (isForceLogout) {
			logout(false, true);
		} else {
			if(BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
				String senderKey =
						BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase()
								+ AppPreference.getValue(this, "ibo_id");
				AnalyticsTracker.getInstance(this).readUserRole(
						AppPreference.getValue(this, "openfire_id"),
						senderKey);
			}
		}
	}

	public final void logout(boolean showDeviceTokenExpiredDialog, boolean isForceLogout) {
		// The service is unbound and the analytics instance destroyed before the user session is
		// ended with the stored username.
		doUnbindService();
		AnalyticsTracker.getInstance(this).destroyInstance();

		LPUtility.logOutToUser(
				AppPreference.getValue(this, "username"), this,
				showDeviceTokenExpiredDialog, isForceLogout);

	}

}
