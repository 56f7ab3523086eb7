/*
 * Persists a successful login into app preferences. When the response has no business profile and
 * the build config asks for one on login, it creates the profile and then saves it.
 * saveUserIboLoginDataInPrefrences must run first, because it stores the context and userName that
 * the asynchronous callbacks reuse, and every step reads the first element of the response data.
 * Without a profile the chain is: create request with code 137, then
 * handleUpdateIBOProfileResponse fetches the profile with code 112, then
 * saveIboProfileAfterCreation finishes the same saves done directly when a profile already exists.
 */
package com.rensatia.adv.model.loginusermodel.ibologinresponse;

import android.content.Context;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.model.iboprofileinfo.IboBusinessProfile;
import com.rensatia.adv.model.iboprofileinfo.IboProfileResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.IboProfileInfoUpdateService;
import com.rensatia.adv.serviceprovider.impl.IboProfileInfoUpdateServiceImpl;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

public class IBOResponse implements ServerConnectListener {

	/**
	 * Set by saveUserIboLoginDataInPrefrences and reused by the callbacks; it is null until that
	 * call.
	 */
	private Context context;

	private IBOLoginResponseHolder response;

	/**
	 * The userName argument of the last save call, passed to saveRemainingConfigurations once the
	 * created profile is fetched.
	 */
	private String userName;

	/**
	 * Built from first and last name joined by one space; a null part appears as the text null.
	 */
	private String iboFullName;

	private String iboEmail;

	/**
	 * @return the response
	 */
	public IBOLoginResponseHolder getResponse() {
		return response;
	}

	/**
	 * @param response
	 *            the response to set
	 */
	public void setResponse(IBOLoginResponseHolder response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "IBOResponse [response=" + response + "]";
	}

	public void saveUserIboLoginDataInPrefrences(Context context, boolean isLogged, String userName) {

		// Returns without saving anything when the response, its data or the first element's user
		// info is missing. The data list must hold at least one element.
		if(this.getResponse() == null || this.getResponse().getData() == null || this.getResponse().getData().get(0).getUserInfo() == null) {
			return;
		}
		
		this.userName = userName;
		this.context = context;
		
		IBOInfo info = this.getResponse().getData().get(0).getUserInfo();
		// The config must be present, since saveIboConfigs reads every value from it without a
		// null check.
		Config iboConfig = this.getResponse().getData().get(0).getConfig();

		AppPreference.saveData(context, isLogged, "logged_in");
		AppPreference.saveValue(context, info.getFirstName(), "first_name");
		AppPreference.saveValue(context, info.getLastName(), "last_name");
		AppPreference.saveValue(context, info.getMail(), "mail");
		AppPreference.saveValue(context, info.getName(), "ibo_id");
		// The same info.getName() value goes under both ibo_id and username; the userName argument
		// is not used for these keys.
		AppPreference.saveValue(context, info.getName(), "username");
		AppPreference.saveValue(context, info.getPass(), "password");
		AppPreference.saveValue(context, info.getOpenfireId(), "openfire_id");

		String mAccessToken = info.getAccessToken();
		String mRefreshToken = info.getRefreshToken();
		String mTokenType = info.getTokenType();

		// Both tokens become empty strings only when both are null or empty, e.g. null/null is
		// saved as ""/"". If just one is present, the other is saved as received, and token_type
		// is always saved as received.
		if ((mAccessToken == null || mAccessToken.isEmpty()) && (mRefreshToken == null || mRefreshToken.isEmpty())) {
			mAccessToken = "";
			mRefreshToken = "";
		}
		AppPreference.saveValue(context, mAccessToken, "access_token");
		AppPreference.saveValue(context, mRefreshToken, "refresh_token");
		AppPreference.saveValue(context, mTokenType, "token_type");
		// user_type is always the fixed text IBO on this path.
		AppPreference.saveValue(context, "IBO", "user_type");

		// Config values are saved before the profile step, so they are in place even while profile
		// creation is pending or after it fails.
		saveIboConfigs(context, iboConfig);
		
		saveIBOBusinessProfile(context, userName, info, iboConfig);
	}
	
	/**
	 * @param context
	 * @param userName
	 * @param info
	 */
	private void saveRemainingConfigurations(Context context,
			String userName, IBOInfo info) {
		// Records the username history and the user data row, then rewrites the name keys already
		// saved at login. This runs only once a profile exists or is not required.
		LPUtility.saveUsernameForHistory(context, info.getName());
		LPUtility.insertUserDataRecord(info, context, userName);
		AppPreference.saveValue(context, info.getFirstName(), "first_name");
		AppPreference.saveValue(context, info.getLastName(), "last_name");
		AppPreference.saveValue(context, info.getName(), "ibo_id");
		AppPreference.saveValue(context, info.getName(), "username");
	}

	/**
	 * @param context
	 * @param userName
	 * @param info
	 */
	private void saveIBOBusinessProfile(Context context, String userName,
			IBOInfo info, Config iboConfig) {

		// There are three outcomes. If a profile is present, it is saved and the login is finished
		// now. If it is missing and the build config wants one, it is created and the login is
		// finished in the callbacks. Otherwise the login is finished without a profile.
		IboBusinessProfile iboProfileData = this.getResponse().getData().get(0).getIboProfile();

		if(iboProfileData != null) {
			IboProfileResponseHolder.saveIboDataInPrefrences(context, iboProfileData);
			saveRemainingConfigurations(context, userName, info); 
			doN21SpecificConfigurations(context, iboConfig);
		}
		else {

			if(BuildConfigFactory.getCurrentBuildConfig().shouldCreateProfileOnLogin()) {
				// call ibo create profile API
				createIBOBusinessProfile(context); 
			}
			else {
				saveRemainingConfigurations(context, userName, info); 
				doN21SpecificConfigurations(context, iboConfig);
			}
		}
	}

	/**
	 * @param context
	 */
	private void createIBOBusinessProfile(Context context) {
		// Without a network only a dialog is shown, and the remaining configurations are not saved
		// for this login.
		if(SMNetworkUtility.isNetworkAvailable(context)){
			IboProfileInfoUpdateService service = new IboProfileInfoUpdateServiceImpl();

			IBOInfo info = this.getResponse().getData().get(0).getUserInfo();

			iboFullName = info.getFirstName() + " " + info.getLastName();
			iboEmail = info.getMail();
			// A missing email is sent as an empty string, while the other optional profile fields
			// are sent as null.
			iboEmail = (iboEmail != null ? iboEmail : "");

			IboBusinessProfile profileRequest = new IboBusinessProfile();
			profileRequest.setFullName(iboFullName);
			profileRequest.setLocation(null);
			profileRequest.setPhone(null);
			profileRequest.setBusinessName(null);
			profileRequest.setShortBio(null); 
			profileRequest.setAbout(null);
			profileRequest.setFirstName(info.getFirstName());
			profileRequest.setLastName(info.getLastName());
			profileRequest.setSecondaryFirstName(null);
			profileRequest.setSecondaryLastName(null);
			profileRequest.setPrimaryEmail(iboEmail);
			profileRequest.setBusinessState(null);
			profileRequest.setRetailWebsite(null);

			// Request code 137 routes the reply to handleUpdateIBOProfileResponse through
			// onSuccess.
			service.updateIboProfileInfo(context, this, info.getName(), profileRequest, false, 137);
		} else {
			DialogUtils.showDialogMessage(context, context.getResources().getString(R.string.network_is_not_availabe));
		}
	}

	/**
	 * @param context
	 * @param iboConfig
	 */
	private void saveIboConfigs(Context context, Config iboConfig) {
		// Some preference keys differ from the JSON keys, e.g. s3_bucket becomes s3bucket and
		// prospect_app_download_link becomes app_download_link, so readers must use these names.
		AppPreference.saveValue(context, iboConfig.getS3Bucket(), "s3bucket");
		AppPreference.saveValue(context, iboConfig.getS3AccessKey(), "s3_access_key");
		AppPreference.saveValue(context, iboConfig.getS3SecretKey(), "s3_secret_key");
		AppPreference.saveValue(context, iboConfig.getIntroVideoSourceFolder(), "intro_video_source_folder");
		// Stored as text, e.g. 2 becomes "2".
		AppPreference.saveValue(context, String.valueOf(iboConfig.getDisplayMod()), "display_mod");
		AppPreference.saveValue(context, iboConfig.getOpenfireDomain(), "openfire_domain");
		AppPreference.saveValue(context, iboConfig.getOpenfirePort(), "openfire_port");
		AppPreference.saveValue(context, iboConfig.getOpenfireHost(), "openfire_host");
		AppPreference.saveValue(context, iboConfig.getTwilioPhone(), "twilio_phone");
		AppPreference.saveValue(context, iboConfig.getTwilioKeyword(), "twilio_keyword");
		AppPreference.saveValue(context, iboConfig.getProspectAppDownloadLink(), "app_download_link");
	}
	
	/**
	 * @param context
	 * @param iboConfig
	 */
	private void doN21SpecificConfigurations(Context context, Config iboConfig) {
	}

	private void saveIboProfileAfterCreation(
			IboProfileResponseHolder profileDataHolder) {
		// Reads user info and config again from the stored response, which must still be the one
		// set at login.
		IBOInfo info = this.getResponse().getData().get(0).getUserInfo();
		Config iboConfig = this.getResponse().getData().get(0).getConfig();

		// Saves the first profile in the fetched data; onSuccess calls this only when the fetch
		// reported a true status.
		IboProfileResponseHolder.saveIboDataInPrefrences(context
				, profileDataHolder.getResponse().getData().get(0));

		saveRemainingConfigurations(context, userName, info);
		doN21SpecificConfigurations(context, iboConfig);
	}

	@Override
	public void onSuccess(Object responseObj, int requestCode) {
		// Code 137 is the reply to profile creation and 112 the reply to the follow-up fetch; any
		// other code is ignored.
		switch (requestCode) {
		case 112:
			IboProfileResponseHolder profileDataHolder = (IboProfileResponseHolder)responseObj;
			// A false status ends the chain here, leaving the remaining configurations unsaved.
			if(profileDataHolder.getResponse().isStatus()) {
				saveIboProfileAfterCreation(profileDataHolder);
			}
			break;
		case 137:
			handleUpdateIBOProfileResponse();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(ServerResponse failureResponse, int requestCode) {
		// Every failure, whatever its request code, shows the same message using the context saved
		// at login.
		NetworkUtil.showServerNotResponding(context);
	}

	/**
	 * Fetches the IBO business profile once it has been created.
	 */
	private void handleUpdateIBOProfileResponse() {
		IBOInfo info = this.getResponse().getData().get(0).getUserInfo();
		// The callback returns the fetched profile to onSuccess with code 112, keyed by
		// info.getName().
		RestCallback listener = new RestCallback(context, this, 112);
		ApplicationController.getRestClient().getApiService()
				.getIboBusinessProfile(info.getName(), "1").enqueue(listener);
	}
}
