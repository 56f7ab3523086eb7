/*
 * Data-binding adapters turn Event and prospect objects into text and visibility on views, each
 * bound to a layout attribute by its @BindingAdapter name. Adapters with a Void? second parameter
 * ignore the attribute's value and act only because the attribute is present. Displayed text joins
 * fields with fixed English fragments such as " to ", "SKU: " and "PW: ". Phone and email rows and
 * their separators use the same empty-string checks, so each row and its separator appear or
 * disappear together.
 */
package com.rensatia.adv.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.model.events.Event
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo
import com.rensatia.adv.util.validation.CommonValidationsUtils
import com.tchadv.ltddys.R

/**
 * Glide ties the load of the bundled drawable to the view's lifecycle; the attribute value is
 * never read.
 */
@BindingAdapter("set_gif")
fun loadGif(view: ImageView, v: Void?) {
    Glide.with(view)
            .load(R.drawable.ic_event_gif)
            .into(view)
}

@BindingAdapter("event_dates")
fun bindDates(view: TextView, event: Event) {
    // With start "A" and end "B" the view shows "A to B".
    view.text = event.getStrStartDate() + " to " + event.getStrEndDate()
}

@BindingAdapter("uiSKUInfo")
fun bindSku(view: TextView, event: Event) {
    view.text = "SKU: " + event.ticket.sku
}

@BindingAdapter("uiMemberIdInfo")
fun bindMemberId(view: TextView, v: Void?) {
    // Looks up the logged-in user's id on every bind, prefixed by the tenant_id resource text and
    // a space.
    view.text = ApplicationController.getAppContext().getString(R.string.tenant_id) + " " + LPUtility.getIdForLoggedInUser(ApplicationController.getAppContext())
}

@BindingAdapter("location")
fun bindEventLocation(view: TextView, event: Event) {
    view.text = event.ticket.eventLocation.toString()
}

@BindingAdapter("prospectAndName")
fun bindProspectName(view: TextView, prospect: LtdPAProspectInfo) {
    view.text = prospect.firstName + " " + prospect.lastName
}

@BindingAdapter("prospectPhone")
fun bindVisibilityOnBasisOfPhoneNumber(view: LinearLayoutCompat, prospect: LtdPAProspectInfo) {
    // GONE removes the row from layout instead of leaving blank space; an empty cellNo hides it.
    view.visibility = if (prospect.cellNo.isNotEmpty()) {
        View.VISIBLE
    } else {
        View.GONE
    }

}

@BindingAdapter("prospectEmail")
fun bindVisibilityOnBasisOfEmail(view: LinearLayoutCompat, prospect: LtdPAProspectInfo) {
    view.visibility = if (prospect.email.isNotEmpty()) {
        View.VISIBLE
    } else {
        View.GONE
    }

}

/**
 * Same empty-cellNo test as the phone row, keeping the separator in step with it.
 */
@BindingAdapter("prospectPhoneSep")
fun bindSeparatorVisibilityOnBasisOfPhoneNumber(view: View, prospect: LtdPAProspectInfo) {
    view.visibility = if (prospect.cellNo.isNotEmpty()) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

/**
 * Same empty-email test as the email row.
 */
@BindingAdapter("prospectEmailSep")
fun bindSeparatorVisibilityOnBasisOfEmail(view: View, prospect: LtdPAProspectInfo) {
    view.visibility = if (prospect.email.isNotEmpty()) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

@BindingAdapter("prospectPassword")
fun bindProspectPassword(view: TextView, prospect: LtdPAProspectInfo) {
    view.text = "PW: ${prospect.password}"
}

@BindingAdapter("bindUnixTime")
fun bindUnixStyleDate(view: TextView, sharedDate: String) {
    view.text = CommonValidationsUtils.getDateWithoutTime(sharedDate)
}

@BindingAdapter("bindSuccessMessage")
fun displaySuccessMessage(view: TextView, i: Int) {
    // With i = 3 the text is the successfully_created string, " 3 ", then the prospect_created
    // string.
    view.text = ApplicationController.getAppContext().getString(R.string.successfully_created) + " " + i + " " + ApplicationController.getAppContext().getString(R.string.prospect_created)
}
