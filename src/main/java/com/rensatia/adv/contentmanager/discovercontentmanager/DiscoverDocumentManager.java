/*
 * Opens a download dialog for a document and forwards storage-permission results to it through the
 * inherited storagePermissionListener field. viewDocumentFile must run before the permission
 * callbacks do anything, because it builds the dialog and stores it as both documentDownloadDialog
 * and the listener. findDiscoverDocument is a separate lookup by document id, and dismissDialogs
 * closes whichever dialog was last stored.
 */
package com.rensatia.adv.contentmanager.discovercontentmanager;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rensatia.adv.listener.ContentResponseHandler;
import com.rensatia.adv.listener.StoragePermissionListener;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDocuments;
import com.rensatia.adv.model.recommendation.Recommendation;
import com.rensatia.adv.serviceprovider.DiscoverService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.util.dialogs.DocumentDownloadDialog;

import java.util.List;

public class DiscoverDocumentManager extends DiscoverContentManager implements StoragePermissionListener {

    public DiscoverDocumentManager(Context context,
                                   DiscoverService
                                           discoverService,
                                   ContentResponseHandler responseListener,
                                   Fragment fragment) {
        super(context, discoverService, responseListener, fragment);
    }

    public void viewDocumentFile
            (DiscoverDocuments document,
             S3Services s3Services,
             Recommendation recommendation) {

        documentDownloadDialog =
                new DocumentDownloadDialog(context, s3Services, document, fragment, true, recommendation);
        // Each call replaces the previous dialog and listener, so permission results always reach
        // the newest dialog.
        storagePermissionListener = documentDownloadDialog;
        documentDownloadDialog.show();

    }

    @Override
    public void onStoragePermissionGranted() {
        // If no document has been opened yet, the listener is null and the result is dropped.
        if (storagePermissionListener != null) {
            storagePermissionListener.onStoragePermissionGranted();
        }
    }

    @Override
    public void onStoragePermissionRejected() {
        if (storagePermissionListener != null) {
            storagePermissionListener.onStoragePermissionRejected();
        }
    }

    /**
     * Get Discover Document details based on document id
     *
     * @param docId - documentId
     * @return document details
     */
    @Nullable
    public DiscoverDocuments findDiscoverDocument(String docId, List<DiscoverDocuments> docsList) {

        DiscoverDocuments discoverDocument = null;

        // A null or empty list skips the search, so the method returns null.
        if (docsList != null && !docsList.isEmpty()) {

            for (DiscoverDocuments document : docsList) {
                // The first matching document wins and later duplicates are ignored. For ids "a",
                // "b", "a", asking for "a" returns the first element.
                if (document.getDocId().equals(docId)) {
                    discoverDocument = document;
                    break;
                }
            }
        }
        return discoverDocument;
    }

    /**
     * Dismiss dialog if opened.
     */
    public void dismissOpenDialogs() {
        // Only the most recently created dialog is referenced, so only that one can be dismissed.
        if (documentDownloadDialog != null) {
            documentDownloadDialog.dismiss();
        }
    }


}
