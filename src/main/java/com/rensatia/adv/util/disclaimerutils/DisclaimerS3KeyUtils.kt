package com.rensatia.adv.util.disclaimerutils

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.listener.IEventListner
import com.rensatia.adv.model.disclaimer.Disclaimer
import com.rensatia.adv.network.SMNetworkUtility
import com.rensatia.adv.repo.DisclaimerRepo
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl
import com.rensatia.adv.util.DebugHelper
import com.rensatia.adv.util.common.AppPreference
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory

import java.util.Locale

import utils.CommonValidationsUtils

class DisclaimerS3KeyUtils : IEventListner {
    lateinit var context: Context
    lateinit var disclaimerResponse: Disclaimer
    lateinit var text: String

    /**
     * This is to get the pre-signed url of the s3 bucket and fetch the disclaimer file from it.
     */
    fun getS3DisclaimerKeys(context: Context) {
        // The callback reads this field, so it must be set before the request starts; an earlier
        // callback would hit an uninitialized lateinit.
        this.context = context;

        val fileName = BuildConfigFactory.getCurrentBuildConfig().disclaimerS3FileName
        val prospectS3Service = S3ServicesImpl(context)
        // The pre-signed URL is built for the configured bucket and file name, and this object
        // receives the result through onSuccess.
        SMNetworkUtility.performGet(
            prospectS3Service.getS3PreSignedUrl(
                prospectS3Service.s3BucketName,
                fileName
            ), this
        )
    }

    fun sendDisclaimerAcceptanceReport(context: Context) {
        // When offline, nothing is sent and is_report_sent is stored as false, written through the
        // application context rather than the argument.
        if (CommonValidationsUtils.checkInternetConnection(context)) {
            DisclaimerRepo.sendDisclaimerDetails(
                AppPreference.getValue(context, "prospect_id"),
                AppPreference.getInt(context, "latest_version_of_disclaimer")
                    .toString()
            );
        } else {
            AppPreference.setData(ApplicationController.getAppContext(), false, "is_report_sent")
        }
    }

    override fun onSuccess(data: String?) {
        saveDisclaimerDataToPreferences(data);
    }

    fun saveDisclaimerDataToPreferences(data: String?) {
        // Null or empty responses leave saved preferences untouched.
        if (data != null && data.isNotEmpty()) {
            val gson = Gson();
            try {
                val disclaimerObject = gson.fromJson(data, Disclaimer::class.java)
                AppPreference.saveDisclaimerObject(context, disclaimerObject);
                disclaimerResponse = AppPreference.getDisclaimer(context)

                // Example: stored version 3 and fetched 4 causes 4 to be saved and
                // is_disclaimer_viewed to be cleared, so shouldShowDisclaimer can return true
                // again. When the versions are equal, the flag is kept.
                if (AppPreference.getInt(
                        context,
                        "latest_version_of_disclaimer"
                    ) != disclaimerObject.latestVersion
                ) {
                    AppPreference.saveInt(
                        context,
                        disclaimerObject.latestVersion,
                        "latest_version_of_disclaimer"
                    )
                    AppPreference.saveData(context, false, "is_disclaimer_viewed")
                }
            } catch (jsonSyntaxException: JsonSyntaxException) {
                DebugHelper.printException(jsonSyntaxException)

            }
        }
    }


    fun getTextOfDisclaimer(context: Context): String {
        text = ""
        disclaimerResponse = AppPreference.getDisclaimer(context) ?: return text;
        // If nothing is saved or no entry matches latestVersion, an empty string is returned.
        // If several entries match, the last one wins.
        disclaimerResponse.disclaimer.forEach {
            if (it.version == disclaimerResponse.latestVersion) {
                // The Spanish body is used only when the device language is "es" and that body is
                // present; otherwise the default body is used.
                text = if (Locale.getDefault().language=="es" && it.disclaimerBodySpanish != null) {
                    (it.disclaimerBodySpanish)

                } else {
                    (it.disclaimerBody)
                }
            }
        }
        return text;
    }

    /**
     * Cancellation does nothing, so the earlier saved disclaimer remains in use.
     */
    override fun onCancel() {
    }

    companion object {
        /**
         * This is used to get saved contentIds as a list.
         */
        fun getContentList(context: Context): List<String> {
            var disclaimerObject = AppPreference.getDisclaimer(context);
            // A missing saved disclaimer, or missing contentIds, gives an empty list.
            return disclaimerObject?.contentIds ?: emptyList()
        }

        /**
         * This is used to check if a given contentId exists in list of saved contentIds.
         */
        fun checkIfContentIdExists(contentId: String, contentIdList: List<String>): Boolean {
            return contentIdList.contains(contentId)
        }

        /**
         * This is used to check we should to show a disclaimer or not. Based 2 conditions.
         */
        fun shouldShowDisclaimer(
            context: Context,
            contentId: String,
            contentIdList: List<String>
        ): Boolean {
            // Returns true only when the disclaimer has not been marked viewed and the content id
            // is in the list. For example, viewed false with the id listed gives true, and viewed
            // true gives false regardless of the list.
            return !AppPreference.getSavedData(context, "is_disclaimer_viewed") && checkIfContentIdExists(contentId, contentIdList)
        }
    }

}
