package com.rensatia.adv.contentmanager.discovercontentmanager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.rensatia.adv.listener.ContentResponseHandler;
import com.rensatia.adv.listener.DisclaimerStatusListener;
import com.rensatia.adv.listener.StoragePermissionListener;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.serviceprovider.DiscoverService;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.dialogs.DocumentDownloadDialog;

import retrofit2.Call;

/**
 * All the common functionalities of Discover related content will be
 * extended from this class.
 *
 */
public abstract class DiscoverContentManager implements DisclaimerStatusListener {

    //Activity Context
    public Context context;
    //Content response listener
    public ContentResponseHandler responseListener;
    //Discover Service provider
    public DiscoverService discoverService;
    //Disclaimer status
    public boolean disclaimerStatus;

    public RestCallback getDiscoverDetailsCallBack;

    public RestCallback getDiscoverListCallBack;

    public Call getDiscoverDetailsCall;

    public Call getDiscoverListCall;

    public Fragment fragment;

    public StoragePermissionListener storagePermissionListener;

    public DocumentDownloadDialog documentDownloadDialog;

    /**
     * Subclasses share this constructor; it stores context, service and listener and then asks for
     * the disclaimer status.
     */
    public DiscoverContentManager(Context context, DiscoverService discoverService,
                           ContentResponseHandler responseListener, Fragment fragment) {
        this.context = context;
        this.discoverService = discoverService;
        this.responseListener = responseListener;
        //Update Disclaimer status
        updateDisclaimerStatus(false);
        this.fragment = fragment;
    }

    /**
     * Update Disclaimer status.
     * Once disclaimer status is updated, callback method will be received.
     *
     * @param disclaimerStatus - disclaimer status(true/false)
     */
    public void
    updateDisclaimerStatus(boolean disclaimerStatus) {
        DashboardNotificationsTracker.getInstance(context).updateDisclaimerStatus(disclaimerStatus, this);
    }

    @Override
    public void onDisclaimerStatusUpdated(boolean disclaimerStatus) {
        // Called back by the tracker with the stored status; this replaces any value set earlier.
        this.disclaimerStatus = disclaimerStatus;
    }

}
