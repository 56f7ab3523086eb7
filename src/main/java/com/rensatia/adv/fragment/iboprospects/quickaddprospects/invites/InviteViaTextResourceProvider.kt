/*
 * Supplies the text segments and stored values used to assemble the quick-add invitation SMS.
 * Every property is a computed getter that reads a string resource or AppPreference through the
 * application context on each access. Nothing is cached, so a changed preference shows up on the
 * next read. The opt-out getters check the same flag that prepareFinalText checks, so the appended
 * disclaimer and the tokens replaced later stay in step.
 */
package com.rensatia.adv.fragment.iboprospects.quickaddprospects.invites

import android.content.Context
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.util.LPUtility
import com.rensatia.adv.util.common.AppPreference
import com.tchadv.ltddys.R

/*
    Text message introduced for invite prospects from quick add section will be created via this class
 */
class InviteViaTextResourceProvider {
    /**
     * The context is taken from ApplicationController when the instance is created. It is a var,
     * so a caller can swap it before reading the properties.
     */
    var context: Context = ApplicationController.getAppContext()

    /*
      Body prospect detail in english
   */
    val bodyProspectsDetailString: String
        get() = context.resources.getString(
            R.string.message_body_prospect_details
        )

    /*
        Body prospect detail for spanish prospects
     */
    val bodyProspectsDetailSpanishString: String
        get() = context.resources.getString(
            R.string.message_body_prospect_details
        )

    /*
     English salutation ...................................
  */
    val salutation: String get() = context.resources.getString(R.string.invitation_salutaion)

    /*
    Spanish salutation ...................................
 */
    val spanishSalutation: String
        get() = context.resources.getString(
            R.string.invitation_salutaion_es
        )

    /*
    Body string for english prospect................................
 */
    val bodyString: String get() = context.resources.getString(R.string.message_body)

    /*
    Spanish body message......................................
 */
    val bodySpanishString: String get() = context.resources.getString(R.string.message_body_es)


    /*
    Opt-out disclaimer in english, depending on whether the short url is enabled
 */
    val messageOptOut: String
        get() = if(!AppPreference.getAppPreferenceBoolean(
              context,"is_opt_out_via_cell_url_enabled", false
            )) {
            // When the flag is false or absent, the number-and-keyword disclaimer is returned;
            // when it is true, the URL-based text is returned instead.
            context.resources.getString(R.string.message_body_optout)
        } else
            context.resources.getString(R.string.message_opt_out_text)
    /*
        Opt-out disclaimer in spanish, depending on whether the short url is enabled
     */
    val spanishMessageOptOut: String
        get() = if(!AppPreference.getAppPreferenceBoolean(
                context,"is_opt_out_via_cell_url_enabled", false))
            /**
             * This is the Spanish counterpart, switching resources on the same preference flag and
             * default as the English getter above.
             */
            context.resources.getString(R.string.message_body_optout_es)
        else
            context.resources.getString(R.string.message_opt_out_text_es)

    /*
        Direct download link of the prospect app
     */
    val appDownloadLink: String?
        get() = AppPreference.getValue(context, "prospect_app_download_direct_link")

    /*
        Opt out keyword
     */
    val optOutKeyword: String
        get() = AppPreference.getValue(context, "twilio_keyword")

    /*
        Opt out URL SHORT
     */
    val optOutURL: String
        get() = AppPreference.getValue(context, "opt_out_via_cell_short_url")

    /*
        Cell no
     */
    val optOutTwilioNumber: String
        get() = LPUtility.getOptOutTwilioSmsNumber(context)

    /*
        Prospect website url
     */
    val prospectWebSite: String
        get() = AppPreference.getValue(context, "website")

}
