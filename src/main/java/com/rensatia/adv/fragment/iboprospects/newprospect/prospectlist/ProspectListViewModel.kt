/*
 * Scans a sectioned prospect list on a background dispatcher and publishes the position of the
 * first lead customer through LiveData. While scanning, it also flags whether a header row or a
 * digit-led name appeared before that lead. Read prospectName and sectionHeading only after
 * leadCustomerIndex emits.
 */
package com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensatia.adv.model.SectionListItem
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo
import com.rensatia.adv.util.BundleConstants
import com.rensatia.adv.util.constants.ApplicationConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProspectListViewModel : ViewModel() {

    /**
     * Lateinit and set only when a lead is found, so reading it earlier throws.
     */
    lateinit var prospectName : String
    lateinit var sectionHeading : String

    /**
     * Posted from a background thread, so observers receive it later on the main thread.
     */
    val leadCustomerIndex = MutableLiveData<Int>()
    var isNumericSection = false
        private set
    var isTrendingSection = false


    // Finds the first lead customer, noting trending and numeric sections passed on the way
    fun getLeadCustomer(prospects: List<SectionListItem>) = viewModelScope.launch (Dispatchers.Default) {
        delay(1500)
        // The scan stops at the first lead, so the flags reflect only rows up to it, and neither
        // flag is reset between calls.
        val index = prospects.indexOfFirst {
            if (it.item == null)
                isTrendingSection = true
            if (it.item != null)
                // Rows whose first name begins with a digit mark the list as having a numeric
                // section; an empty first name does not mark it.
                if (isInteger((it.item as LtdPAProspectInfo).firstName.firstOrNull()?.toString()))
                    isNumericSection = true
            it.item != null && (it.item as LtdPAProspectInfo).isLeadCustomer()
        }
        // With no lead, indexOfFirst gives -1, nothing is posted and both lateinit fields stay
        // unset.
        if (index > -1 && index < prospects.size){
            prospectName = (prospects[index].item as LtdPAProspectInfo).firstName
            sectionHeading = prospects[index].section
            leadCustomerIndex.postValue(index)
        }
    }

    fun isInteger(input:String?): Boolean {
        // Returns true when the string parses as an Int, and false for null or non-numeric input:
        // "7" gives true, "A" gives false.
        return input?.toIntOrNull()?.let {
            return true
        } ?: false
    }

    /**
     * Both the score status and the role must match.
     */
    fun LtdPAProspectInfo.isLeadCustomer() =
        scoreStatus == BundleConstants.ProspectScoringConstant.LEAD_CUSTOMER.value &&
                userRole == ApplicationConstants.UserRole.prospect.value.toInt()
}
