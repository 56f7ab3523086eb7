/*
 * Holds a profile response and copies one business profile into app preferences. The instance
 * method takes the first entry of the response data and passes it to the static saver. The static
 * saver writes each profile getter under a fixed preference key through AppPreference.saveValue,
 * using the primary email or falling back to the mail value. It needs a non-null profile and
 * returns true every time, because nothing in it checks whether the writes succeeded.
 */
package com.rensatia.adv.model.iboprofileinfo;

import android.content.Context;

import com.rensatia.adv.util.common.AppPreference;

public class IboProfileResponseHolder {

    private IboProfileResponse response;

    /**
     * This is the only constructor, so every instance starts with a response. setResponse can
     * replace it later.
     */
    public IboProfileResponseHolder(
            IboProfileResponse response) {
        this.response = response;
    }

    public static boolean saveIboDataInPrefrences(Context context,
                                                  IboBusinessProfile iboBusinessProfile) {

        // The argument order is context, value, key. Each getter result is passed exactly as
        // returned, so AppPreference.saveValue decides how null values are stored.
        AppPreference.saveValue(context, iboBusinessProfile.getFullName(), "full_name");
        AppPreference.saveValue(context, iboBusinessProfile.getLocation(), "location");
        AppPreference.saveValue(context, iboBusinessProfile.getBusinessName(), "business_name");
        AppPreference.saveValue(context, iboBusinessProfile.getSlogan(), "business_slogan");
        AppPreference.saveValue(context, iboBusinessProfile.getRetailWebsite(), "website");
        AppPreference.saveValue(context, iboBusinessProfile.getAbout(), "about_us");
        AppPreference.saveValue(context, iboBusinessProfile.getShortBio(), "bio");
        AppPreference.saveValue(context, iboBusinessProfile.getPhone(), "business_phone");
        AppPreference.saveValue(context, iboBusinessProfile.getPicture(), "picture");
        // This keeps the text before the first slash plus a slash, or an empty string when there
        // is no picture. Example: "a/b.jpg" gives "a/", "b.jpg" with no slash gives "b.jpg/", and
        // "" gives "/".
        AppPreference.saveValue(context, iboBusinessProfile.getPicture() != null ? iboBusinessProfile.getPicture().split("/")[0] + "/" : "",
                "profile_picture_path");
        AppPreference.saveValue(context, iboBusinessProfile.getSecondaryLastName(), "secLastName");
        AppPreference.saveValue(context, iboBusinessProfile.getSecondaryFirstName(), "secFirstName");
        AppPreference.saveValue(context, iboBusinessProfile.getBusinessState(), "businessState");
        AppPreference.saveValue(context, iboBusinessProfile.getId(), "id");
        AppPreference.saveValue(context, iboBusinessProfile.getFirstName(), "firstName");
        AppPreference.saveValue(context, getEmail(iboBusinessProfile), "IBOprimaryEmail");
        AppPreference.saveValue(context, iboBusinessProfile.getLastName(), "lastName");
        AppPreference.saveValue(context, iboBusinessProfile.getIboId(), "ibo_id");

        AppPreference.saveValue(context, iboBusinessProfile.getIntroVideoDestinationUrl(),
                "intro_video destination_folder_ibo");
        AppPreference.saveValue(context, iboBusinessProfile.getVideo(),
                "video");
        AppPreference.saveValue(context, iboBusinessProfile.getVideo(),
                "video");

        AppPreference.saveValue(context, iboBusinessProfile.getPersonalRetailWebsite(),
                "personal_retail_website");
        return true;
    }

    /**
     * This prefers primaryEmail when it is non-null and non-empty. Otherwise it returns getMail()
     * unchanged, which may itself be null or empty.
     */
    private static String getEmail(IboBusinessProfile iboBusinessProfile) {
        if (iboBusinessProfile.getPrimaryEmail() != null && !iboBusinessProfile.getPrimaryEmail().isEmpty()) {
            return iboBusinessProfile.getPrimaryEmail();
        } else {
            return iboBusinessProfile.getMail();
        }
    }

    public IboProfileResponse getResponse() {
        return response;
    }

    public void setResponse(IboProfileResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "IboProfileResponseHolder [response=" + response + "]";
    }

    /**
     * Saves only the first data entry. It throws if the response or data is null, and throws
     * IndexOutOfBoundsException if data is empty.
     */
    public boolean saveIboDataInPrefrences(Context context) {
        return saveIboDataInPrefrences(context, getResponse().getData().get(0));

    }
}
