/*
 * Builds the SMS text that invites a quick-add prospect to the app, and forwards invitation-time
 * updates to InviteToAppFromQuickAddRepo. getInviteViaTextMessage creates a new
 * InviteViaTextResourceProvider and appends English or Spanish segments, still holding placeholder
 * tokens, to a StringBuilder. prepareFinalText then swaps those tokens for prospect fields and
 * provider values. The remote time update reports its result through invitationTimeUpdateResponse,
 * a one-shot SingleLiveEvent.
 */
package com.rensatia.adv.fragment.iboprospects.quickaddprospects.invites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo
import com.rensatia.adv.util.SingleLiveEvent
import com.rensatia.adv.util.common.AppPreference
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory
import com.rensatia.adv.util.constants.ApplicationConstants

class InviteToAppFromQuickAddViewModel(applicationContext: Application) :
    AndroidViewModel(applicationContext) {
    /**
     * Passed into the repo call so the server result comes back here as a single event for
     * observers.
     */
    val invitationTimeUpdateResponse = SingleLiveEvent<TimeUpdateRequest>()
    val prospectActiveStatusResponse = SingleLiveEvent<BaseResponse>()

    /**
     * The repo takes type before time, so the arguments are reordered in the call rather than
     * passed through in order.
     */
    fun updateInvitationTimeUpdateResponse(pid: String, time: String, type: String) {
        InviteToAppFromQuickAddRepo.updateInvitationTime(
            pid,
            type,
            time,
            invitationTimeUpdateResponse
        )
    }

    /**
     * Only the prospect ID goes to the local update, and its outcome is not published through any
     * LiveData here.
     */
    fun updateInvitationTimeInLocalDB(prospectId: String) {
        InviteToAppFromQuickAddRepo.updateInvitationTimeInDB(
            prospectId
        )
    }

    fun getInviteViaTextMessage(prospect: LtdPAProspectInfo): String {
        val provider = InviteViaTextResourceProvider()
        val builder = StringBuilder()
        // Spanish is chosen only on a multi-lingual build and for a language other than "en". For
        // example, a prospect with "es" on a single-language build still gets English.
        if (BuildConfigFactory.getCurrentBuildConfig().isMultiLingualSupported) {
            if (prospect.language == "en") {
                setMessageTextEnglish(builder, provider)
            } else {
                setMessageTextSpanish(builder, provider)
            }
        } else {
            setMessageTextEnglish(builder, provider)
        }
        // At this point the builder holds the full template with unresolved tokens, which
        // prepareFinalText resolves.
        return prepareFinalText(builder, prospect, provider)
    }

    /*
        Prepare final text to be shown
     */
    fun prepareFinalText(
        builder: StringBuilder,
        prospect: LtdPAProspectInfo,
        provider: InviteViaTextResourceProvider
    ): String {
        // String.replace substitutes every occurrence of each token, so the template may repeat a
        // token.
        var finalMessage = builder.toString()
            .replace("PROSPECT-NAME-PLACEHOLDER", prospect.fullName)
            .replace(ApplicationConstants.PASSWORD_PLACEHOLDER, prospect.password)
            .replace("EMAIL", prospect.prospectUserNameForText)

        // If no direct download link is stored, the value is null and the "DOWNLOAD-LINK" token is
        // left in the text.
        provider.appDownloadLink?.let {
            finalMessage =
                finalMessage.replace("DOWNLOAD-LINK", it)
        }
       // This reads the same preference key, with the same false default, as the provider's
       // opt-out getters. Only the tokens of the opt-out variant that was appended are filled, and
       // the other set is ignored.
       if (!AppPreference.getAppPreferenceBoolean(
                getApplication(),
                "is_opt_out_via_cell_url_enabled",
                false
            )
        ) {
            finalMessage = finalMessage.replace(
                "OPT-OUT-NUMBER",
                provider.optOutTwilioNumber
            )
                .replace("OPT-OUT-KEYWORD", provider.optOutKeyword)
        } else
            finalMessage =
                finalMessage.replace("OPT-OUT-VIA-TEXT-URL", provider.optOutURL)

        return finalMessage
    }


    /*
         Text message for spanish prospects with all place holders
     */
    fun setMessageTextSpanish(
        builder: StringBuilder,
        provider: InviteViaTextResourceProvider
    ) {
        // The four segments are joined with blank lines in a fixed order: salutation, body,
        // prospect details, then opt-out text.
        builder.append(provider.spanishSalutation)
        builder.append("\n\n")
        builder.append(provider.bodySpanishString)
        builder.append("\n\n")
        builder.append(provider.bodyProspectsDetailSpanishString)
        builder.append("\n\n")
        builder.append(provider.spanishMessageOptOut)
    }

    /*
         Text message for english  prospects with all place holders
     */
    fun setMessageTextEnglish(
        builder: StringBuilder,
        provider: InviteViaTextResourceProvider
    ) {
        // This uses the same four-segment, blank-line layout as the Spanish version, with the
        // English resources.
        builder.append(provider.salutation)
        builder.append("\n\n")
        builder.append(provider.bodyString)
        builder.append("\n\n")
        builder.append(provider.bodyProspectsDetailString)
        builder.append("\n\n")
        builder.append(provider.messageOptOut)
    }
}
