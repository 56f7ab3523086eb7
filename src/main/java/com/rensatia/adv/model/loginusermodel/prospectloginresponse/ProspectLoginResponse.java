/*
 * Copies the first data entry of a parsed prospect login reply into app preferences, once the JSON
 * has been mapped onto ProspectLoginResponseHolder and its data classes.
 * saveUserProspectLoginDataInPrefrences is the only entry point: it saves the business profile
 * first, then the login flag, user details and locale, then calls the private helpers for prospect
 * info and configs, the user data record, and finally the tab values. The response field is the
 * only state and must be set before the save is called.
 */
package com.rensatia.adv.model.loginusermodel.prospectloginresponse;

import android.content.Context;
import android.util.Log;

import com.rensatia.adv.model.iboprofileinfo.IboBusinessProfile;
import com.rensatia.adv.model.iboprofileinfo.IboProfileResponseHolder;
import com.rensatia.adv.model.loginusermodel.ibologinresponse.Config;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.GetServiceUrlUtil;
import com.rensatia.adv.util.constants.ApplicationConstants;

public class ProspectLoginResponse {

	/**
	 * Read without a null check by the save method, so setResponse must run first.
	 */
	private ProspectLoginResponseHolder response;

	public static final String OPENFIRE = "openfire";

	public ProspectLoginResponseHolder getResponse() {
		return response;
	}

	public void setResponse(ProspectLoginResponseHolder response) {
		this.response = response;
	}

	/**
	 * Prints only the class, hash code and Object's default string, not any response contents.
	 */
	@Override
	public String toString() {
		return "ProspectLoginResponse [getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}


    /**
     * Only element 0 of the data list is read, so an empty list throws IndexOutOfBoundsException,
     * and a null user info, stats or tabs throws before anything is stored. It returns false only
     * when a business profile is present and its own save fails; it returns true otherwise.
     */
    public boolean saveUserProspectLoginDataInPrefrences(Context context,
                                                         String username, String password) {

        ProspectUserInfo userInfo = response.getData().get(0).getUserInfo();
        Config configHolder = response.getData().get(0).getConfig();
        Stats stats = userInfo.getStats();
        Tabs tabs = stats.getTabs();
        IboBusinessProfile businessProfile = response.getData().get(0).getIboProfile();

        // A null profile is skipped and login carries on; a failed save returns before logged_in
        // or any other key is written.
        if (businessProfile != null && !IboProfileResponseHolder.saveIboDataInPrefrences(context, businessProfile)) {
            return false;
        }
        AppPreference.saveData(context, true, "logged_in");
        AppPreference.saveValue(context, userInfo.getFirstName(), "first_name");//from login response
        AppPreference.saveValue(context, userInfo.getLastName(), "last_name");//from login response
        AppPreference.saveValue(context, userInfo.getEmail(), "mail");//from login response
        AppPreference.saveValue(context, username, "username");
        AppPreference.saveValue(context, password, "password");
        AppPreference.saveValue(context, userInfo.getOpenfireId(), "openfire_id");//from login response
        AppPreference.saveValue(context, userInfo.getLanguage(), "language");

        // The shared URL helper gets the same language value that was just stored, so later
        // service URLs use the user's locale.
        GetServiceUrlUtil instance = GetServiceUrlUtil.getInstance(context);
        instance.setLocale(userInfo.getLanguage());

        saveProspectInfoInPrefs(context, userInfo, stats);

        // Store storage, display and Openfire configurations in Shared Pref
        saveProspectConfigs(context, userInfo, configHolder);

        // Runs after all the preference writes above, using the same user info and the username
        // passed in.
        LPUtility.insertUserDataRecord(userInfo, context, username);//store/update user data record

        // Tabs information
        AppPreference.saveValue(context, tabs.getDiscover(), "discover_tab");//from login response
        AppPreference.saveValue(context, tabs.getRegister(), "register");//from login response
        AppPreference.saveValue(context, tabs.getInfoSession(), "info_session");//from login response

        doN21SpecificConfigurations(configHolder);

        return true;
    }

    /**
     * Stores the prospect ID, the IBO ID, a fixed user_type of prospect, the role and the
     * intro-video flag. The role becomes customer only when the numeric role equals the customer
     * constant parsed as an integer. Every other code, including unknown ones, becomes prospect.
     * For example, if the customer value parses to 3, role 3 saves customer and role 5 saves
     * prospect.
     */
    private void saveProspectInfoInPrefs(Context context, ProspectUserInfo userInfo, Stats stats) {

        AppPreference.saveValue(context, userInfo.getPid(), "prospect_id");//from login response
        AppPreference.saveValue(context, "prospect", "user_type");
        AppPreference.saveValue(context, userInfo.getIboId(), "ibo_id");//from login response
        // saving user role to perform actions according to role
        if (userInfo.getRole() == Integer.parseInt(ApplicationConstants.UserRole.customer.getValue()))
            AppPreference.saveValue(context, ApplicationConstants.UserRole.customer.name(),
                    "user_role");
        else
            AppPreference.saveValue(context, ApplicationConstants.UserRole.prospect.name(),
                    "user_role");
        // Stored as a number, unlike the string values around it.
        AppPreference.saveNum(context, stats.getIntroVideoWatched(), "IS_INTRO_VIDEO_WATCHED");
    }

    /**
     * Writes the storage, display and Openfire fields from the config to preferences, then logs
     * the Openfire connection values under the openfire tag.
     */
    private void saveProspectConfigs(Context context, ProspectUserInfo userInfo, Config configHolder) {

        AppPreference.saveValue(context, configHolder.getS3Bucket(), "s3bucket");//from login response
        AppPreference.saveValue(context, configHolder.getS3AccessKey(), "s3_access_key");//from login response
        AppPreference.saveValue(context, configHolder.getS3SecretKey(), "s3_secret_key");//from login response
        AppPreference.saveValue(context, configHolder.getIntroVideoSourceFolder(), "intro_video_source_folder");
        // The display mode and the enabled flag are turned into strings with String.valueOf
        // because they are saved through saveValue.
        AppPreference.saveValue(context, String.valueOf(configHolder.getDisplayMod()), "display_mod");
        AppPreference.saveValue(context, configHolder.getOpenfireDomain(), "openfire_domain");
        AppPreference.saveValue(context, configHolder.getOpenfirePort(), "openfire_port");
        AppPreference.saveValue(context, configHolder.getOpenfireHost(), "openfire_host");
        AppPreference.saveValue(context, String.valueOf(configHolder.getIsEnabledProspect()), "is_enabled_prospect");

        Log.d(OPENFIRE, "id: " + userInfo.getOpenfireId());
        Log.d(OPENFIRE, "domain: " + configHolder.getOpenfireDomain());
        Log.d(OPENFIRE, "port: " + configHolder.getOpenfirePort());
        Log.d(OPENFIRE, "host: " + configHolder.getOpenfireHost());
    }

    private void doN21SpecificConfigurations(Config configHolder) {
    }

}
