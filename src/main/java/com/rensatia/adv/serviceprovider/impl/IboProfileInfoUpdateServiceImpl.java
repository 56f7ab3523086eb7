/*
 * Sends an IBO's business profile to the server as a flat parameter map through the app's REST
 * client, asynchronously. updateIboProfileInfo builds the map with getParametersMap and enqueues
 * the call. The RestCallback carries the caller's listener and request code, so the reply is
 * routed back to the caller later, not returned. The map always holds the IBO id and the core
 * profile fields; the personal retail website is added only when the current build config enables
 * it, and the picture only when the caller asks for it.
 */
package com.rensatia.adv.serviceprovider.impl;

import android.content.Context;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.model.iboprofileinfo.IboBusinessProfile;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.serviceprovider.IboProfileInfoUpdateService;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ParamNameConstants;

import java.util.HashMap;

import utils.AppDebuger;

public class IboProfileInfoUpdateServiceImpl implements IboProfileInfoUpdateService {


    /**
     * AppDebuger.init() runs once per instance, before any update call.
     */
    public IboProfileInfoUpdateServiceImpl() {
        AppDebuger.init();
    }

    @Override
    public int updateIboProfileInfo(Context context, ServerConnectListener serverConnectListener, String iboId, IboBusinessProfile iboBusinessProfile, boolean isImageRequired, int requestCode) {
        RestCallback restCallback = new RestCallback(context, serverConnectListener, requestCode);
        ApplicationController.getRestClient().getApiService()
                .updateIboProfileInfo(getParametersMap(iboId, iboBusinessProfile, isImageRequired))
                .enqueue(restCallback);
        return 137;
    }

    /**
     * Gets parameters map.
     *
     * @param iboId               Ibo ID
     * @param iboBusinessProfile  IboBusinessProfile
     * @param isPictureRequired   whether the picture is sent too
     * @return Hash Map
     */
    public final HashMap getParametersMap(String iboId, IboBusinessProfile iboBusinessProfile, boolean isPictureRequired) {
        // The raw HashMap takes the profile getters' values as they are, including nulls, since
        // HashMap permits null values.
        HashMap paramMap = new HashMap();
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.IBO_ID.getValue(), iboId);
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.FULL_NAME.getValue(), iboBusinessProfile.getFullName());
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.LOCATION.getValue(), iboBusinessProfile.getLocation());
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.PHONE_NO.getValue(), iboBusinessProfile.getPhone());
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.BUSINESS_NAME.getValue(), iboBusinessProfile.getBusinessName());
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.RETIAL_WEBSITE.getValue(), iboBusinessProfile.getRetailWebsite());
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.SHORT_BIO.getValue(), iboBusinessProfile.getShortBio());
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.ABOUT.getValue(), iboBusinessProfile.getAbout());
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.FIRST_NAME.getValue(), iboBusinessProfile.getFirstName());
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.LAST_NAME.getValue(), iboBusinessProfile.getLastName());
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.SECONDARY_FIRST_NAME.getValue(), iboBusinessProfile.getSecondaryFirstName());
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.SECONDARY_LAST_NAME.getValue(), iboBusinessProfile.getSecondaryLastName());
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.PRIMARY_EMAIL.getValue(), iboBusinessProfile.getPrimaryEmail());
        paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.BUSINESS_STATE.getValue(), iboBusinessProfile.getBusinessState());
        // This key is left out entirely, not sent empty, when the build config disables the
        // personal retail website.
        if (BuildConfigFactory.getCurrentBuildConfig().isRetailPersonalWebsiteEnabled()) {
            paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.PERSONAL_RETAIL_WEBSITE.getValue(), iboBusinessProfile.getPersonalRetailWebsite());
        }
        // The picture is added only on request, so a text-only update leaves it out.
        if (isPictureRequired) {
            paramMap.put(ParamNameConstants.UpdateIboProfileParamConstants.PICTURE.getValue(), iboBusinessProfile.getPicture());
        }
        return paramMap;
    }


}
