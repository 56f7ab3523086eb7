/*
 * Builds the list of known prospects who have files under an event's folder in an S3 bucket. The
 * bucket and base folder come from BuildConfigurations when the repo is created. Each call starts
 * its own coroutine on the IO dispatcher, tied to no lifecycle. That coroutine loads the app's
 * prospect list, pages through the S3 listing and posts the result into the LiveData passed in.
 */
package com.rensatia.adv.fragment.moretab.events.report

import androidx.lifecycle.MutableLiveData
import com.amazonaws.AmazonClientException
import com.amazonaws.services.s3.model.ListObjectsV2Request
import com.amazonaws.services.s3.model.ListObjectsV2Result
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo
import com.rensatia.adv.network.NetworkUtil
import com.rensatia.adv.serviceprovider.impl.ProspectsForIboServiceImpl
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProspectsInAnEventRepo {
    private val config: BuildConfigurations = BuildConfigurations.getInstance()
    private val eventBucket: String = config.prospectEventsBucket
    private val bucketFolder: String = config.prospectEventBucketFolder
    /**
     * Lists every object under "<bucketFolder>/tix/<eventFolder>/" and posts the matching known
     * prospects, sorted by first name. If the listing fails, null is posted, which closes the
     * progress dialog and shows the empty state.
     */
    fun getProspectsInAnEvent(eventFolder: String, prospectsInAnEvent: MutableLiveData<List<LtdPAProspectInfo>>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val listObjectsV2Request = ListObjectsV2Request().withBucketName(eventBucket)
                        .withPrefix("$bucketFolder/tix/$eventFolder/").withMaxKeys(500)
                val finalProspectsList = arrayListOf<LtdPAProspectInfo>()
                // Loaded once before paging, so every key on every page is matched against the
                // same list.
                val prospectListModel: List<LtdPAProspectInfo>? =
                        ProspectsForIboServiceImpl(ApplicationController.getAppContext()).getListOfProspects() as List<LtdPAProspectInfo>?
                var result: ListObjectsV2Result
                do {
                    result = NetworkUtil.getAwsInstance(ApplicationController.getAppContext())
                            .listObjectsV2(listObjectsV2Request)
                    val objectSummaries = result.objectSummaries
                    objectSummaries.forEach { summary ->
                        val parts = summary.key.toString().split("/")
                        for (part in parts) {
                            // The name of a .json object, without its extension, is matched against the prospect id
                            if (part.contains(".json")) {
                                // For a key like base/tix/ev1/123.json the parts are base, tix,
                                // ev1 and 123.json, so the pid looked up is 123. An object whose
                                // name matches no prospect is skipped, and a prospect is added
                                // once per matching object.
                                prospectListModel!!.find { it.pid == part.split(".").first() }
                                        ?.let { finalProspectsList.add(it) }
                            }
                        }
                    }
                    // Passing this page's token makes the next request start where this one ended;
                    // the loop stops once a page reports it is not truncated.
                    listObjectsV2Request.continuationToken = result.nextContinuationToken
                } while (result.isTruncated)
                // postValue is used because this runs on a background thread.
                prospectsInAnEvent.postValue(finalProspectsList.sortedBy { it.firstName })
            } catch (e: AmazonClientException) {
                e.printStackTrace()
                prospectsInAnEvent.postValue(null)
            }
        }
    }
}
