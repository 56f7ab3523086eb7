/*
 * Fetches a user's received gifts from the server, finds one by SKU, marks a gift as played, and
 * starts playback of an audio or video gift. Playback uses either a saved local copy or a stream
 * from an S3 pre-signed URL. The context, fragment and response handler given at construction are
 * shared by every method. Results of the gift fetch come back through onSuccess and onFailure and
 * are passed on to the ContentResponseHandler. Analytics events are logged before playback, and
 * streams are handed to the CommonContentManager singleton.
 */
package com.rensatia.adv.contentmanager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.utilities.AppFolderUtil;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.listener.ContentResponseHandler;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.model.gift.recivegifts.GiftReceiverHolder;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.CoursesUtil;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DownloadFilesUtil;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.PlayAudioFromVault;
import com.rensatia.adv.util.PlayVideoFromVault;
import com.tchadv.ltddys.R;

import java.io.IOException;

import utils.CommonValidationsUtils;

/**
 * Acts as its own ServerConnectListener for the gift fetch only, so onSuccess and onFailure below
 * see request code 121.
 */
public class GiftsManager implements ServerConnectListener {
  public ContentResponseHandler responseListener;
  public Context context;
  public Fragment fragment;


  public GiftsManager(Context context, ContentResponseHandler responseListener,
                      Fragment fragment) {
    this.context = context;
    this.responseListener = responseListener;
    this.fragment = fragment;
  }

  public void getReceivedGiftFromNetwork(String userName, Boolean isKidsGiftItem) {
    // Request code 121 is the value onSuccess matches to forward the fetched gifts to the response
    // handler.
    RestCallback callback = new RestCallback(context, this,
        121);
    ApplicationController.getRestClient().getApiService().
        getReceivedGiftFromNetwork(userName, CoursesUtil.getIsVideoGiftStringValue(isKidsGiftItem))
        .enqueue(callback);
  }

  /**
   * Returns the first gift whose SKU equals productId. It returns null when the holder, its data
   * or its gift list is null, or when no gift matches. Each gift's SKU is the receiver of equals,
   * so productId may be null but each SKU must not be.
   */
  public GiftHolder findGift(String productId, GiftReceiverHolder giftReceiverHolder) {
    GiftHolder giftToPLay = null;
    if (giftReceiverHolder != null && giftReceiverHolder.getData() != null &&
        giftReceiverHolder.getData().getGifts() != null) {
      for (GiftHolder giftHolder : giftReceiverHolder.getData().getGifts()) {
        if (giftHolder.getSku().equals(productId)) {
          giftToPLay = giftHolder;
          break;
        }
      }
    }
    return giftToPLay;
  }

  /**
   * Mark a gift as played
   * @param userName userName
   * @param active gift
   */
  public void markGiftAsPlayed(String userName, GiftHolder active) {
    // Code 123 does not reach this class's onSuccess. The result goes to a
    // GiftMarkAsPlayedResponseListener that wraps the original handler and the gift.
    RestCallback callback = new RestCallback(context,
        new GiftMarkAsPlayedResponseListener(responseListener, active),
        123);

    ApplicationController.getRestClient().getApiService().
        markGiftAsPlayed(userName, active.getSku())
        .enqueue(callback);
  }

  public final String buildGiftUrl(S3Services s3Services, GiftHolder activeGiftToPlay,
                           AWSCredentials credentials) throws IOException {

    // The object key is the folder postfix, forced to end in a slash, followed by the file name.
    // For example, postfix "gifts/audio" and file "a.mp3" give "gifts/audio/a.mp3". A new
    // AmazonS3Client is built from the credentials on each call.
    return s3Services.getS3PreSignedUrl(activeGiftToPlay.getMediaBucketName(),
        getProperMediaUrlPostfix(activeGiftToPlay.getMediaUrlPostfix()) +
            activeGiftToPlay.getMediaFileName(), new AmazonS3Client(credentials));
  }

  public final String getProperMediaUrlPostfix(String mediaUrlPostFix) {
    // Adds the separator only when it is missing, so "x/" stays "x/" and "x" becomes "x/".
    if (!mediaUrlPostFix.endsWith("/")) {
      return mediaUrlPostFix + "/";
    }
    return mediaUrlPostFix;
  }


  public void playGift(S3Services s3Services, GiftHolder activeGiftToPlay,
                      AWSCredentials credentials) {
    String giftPreSignedUrl = null;
    try {
      giftPreSignedUrl = buildGiftUrl(s3Services, activeGiftToPlay, credentials);
    } catch (IOException e) {
      DebugHelper.printException(e);
    }

    // Looks up any saved download for this SKU; null means nothing was saved.
    CommonDownloadDTO dtoFromPersistance =
        DownloadPersistenceUtil.getDTOFromPersistance(context, activeGiftToPlay.getSku());

    // The match is case-insensitive. Any other product type, including null-safe values other than
    // this one, takes the audio branch.
    if (activeGiftToPlay.getProductType().equalsIgnoreCase("GiftProsVideo")) {

      // Local playback needs all four checks to pass, and the && chain runs them in order. The
      // app-folder check for "video_gift" runs only after the saved-file checks succeed.
      if (dtoFromPersistance != null && dtoFromPersistance.isSaved() && AppFolderUtil.
          isSaved(dtoFromPersistance.getLocalFilePath()) &&
          AppFolderUtil.checkForAppFolder(context,
              DownloadFilesUtil.generateDownloadTempFolderPath("video_gift"),
              context.getString(R.string.error_msg_no_media_permission_download))) {

        // Even a local copy plays only with a network connection. Without one, the audio-access
        // message is shown.
        if (CommonValidationsUtils.checkInternetConnection(context)) {
          loggedGiftOpenEvent(activeGiftToPlay);

          PlayVideoFromVault playVideoFromVault = new PlayVideoFromVault(dtoFromPersistance,
              activeGiftToPlay, context, fragment);
          playVideoFromVault.decryptVideoFile();
        } else {
          LPUtility.showDialogMessage(context,
              context.getResources().getString(
                  R.string.no_internet_to_access_audio));
        }
      } else {
        // Without a connection this video stream branch shows nothing, unlike the audio stream
        // branch below.
        if (CommonValidationsUtils.checkInternetConnection(context)) {
          openVideoStream(giftPreSignedUrl, activeGiftToPlay);
        }
      }

    } else {

      // Same four checks as the video branch, using the "audio_gift" temp folder.
      if (dtoFromPersistance != null && dtoFromPersistance.isSaved() && AppFolderUtil.
          isSaved(dtoFromPersistance.getLocalFilePath()) &&
          AppFolderUtil.checkForAppFolder(context,
              DownloadFilesUtil.generateDownloadTempFolderPath("audio_gift"),
              context.getString(R.string.error_msg_no_media_permission_download))) {

        if (CommonValidationsUtils.checkInternetConnection(context)) {
          loggedGiftOpenEvent(activeGiftToPlay);

          PlayAudioFromVault playAudioFromVault = new PlayAudioFromVault(dtoFromPersistance,
              activeGiftToPlay, context, fragment);
          playAudioFromVault.decryptAudioFile();
        } else {
          LPUtility.showDialogMessage(context,
              context.getResources().getString(
                  R.string.no_internet_to_access_audio));
        }
      } else {
        if (CommonValidationsUtils.checkInternetConnection(context)) {
          openStream(giftPreSignedUrl, activeGiftToPlay);
        } else {
          LPUtility.showDialogMessage(context,
              context.getResources().getString(R.string.no_internet_to_access_audio));
        }
      }
    }
  }

  public final void openVideoStream(String giftPreSignedUrl, GiftHolder activeGiftToPlay) {
    // The open event is logged here for streams. For local copies, playGift logs it before
    // decrypting.
    loggedGiftOpenEvent(activeGiftToPlay);

    String notificationObject = null;
    CommonContentManager commonContentManager = CommonContentManager.getInstance();
    // A non-empty notifications map is reused, and get returns null if this SKU is absent. A new
    // "watching" event is logged only when the map is null or empty, and its return value is used.
    if (commonContentManager.getNotificationsMap() != null &&
        !commonContentManager.getNotificationsMap().isEmpty()) {
      notificationObject = commonContentManager.getNotificationsMap().
          get(activeGiftToPlay.getSku());
    } else {
      notificationObject = loggedEvent(context.getResources().
          getString(R.string.push_gift_watching), activeGiftToPlay);
    }

    // The context is set on the singleton before it stores the notification object and loads
    // content.
    commonContentManager.setContext(context);
    commonContentManager.populateNotificationsMapWithFireBaseKey(activeGiftToPlay.getSku(),
        notificationObject);

    // Mode 1 here versus 0 in openStream is the only difference passed to loadContent for video.
    commonContentManager.loadContent(context, activeGiftToPlay, giftPreSignedUrl,
        1);
  }

  /**
   * Mirrors openVideoStream but logs the "listening" event and passes mode 0 to loadContent.
   */
  public final void openStream(String giftPreSignedUrl, GiftHolder activeGiftToPlay) {
    loggedGiftOpenEvent(activeGiftToPlay);

    String notificationObject = null;
    CommonContentManager commonContentManager = CommonContentManager.getInstance();
    if (commonContentManager.getNotificationsMap() != null &&
        !commonContentManager.getNotificationsMap().isEmpty()) {
      notificationObject = commonContentManager.getNotificationsMap().
          get(activeGiftToPlay.getSku());
    } else {
      notificationObject = loggedEvent(context.getResources().
          getString(R.string.push_gift_listening), activeGiftToPlay);
    }

    commonContentManager.setContext(context);
    commonContentManager.populateNotificationsMapWithFireBaseKey(activeGiftToPlay.getSku(),
        notificationObject);

    commonContentManager.loadContent(context, activeGiftToPlay, giftPreSignedUrl,
        0);
  }

  public final void loggedGiftOpenEvent(GiftHolder activeGiftToPlay) {
    // Records the open on the dashboard and in analytics, then sends one Firebase event named
    // after the product plus " Played".
    DashboardNotificationsTracker.getInstance(context).trackGiftEvents(
        context.getString(R.string.push_gift_opened));
    AnalyticsTracker.getInstance(context).trackGiftEvents(activeGiftToPlay.getProductName(),
        "opened_count");

    String firebaseGiftEventName = activeGiftToPlay.getProductName() +
        " Played";
    CommonContentManager commonContentManager = CommonContentManager.getInstance();
    int startPosition = commonContentManager.
        getMediaProgressState(activeGiftToPlay.getSku());
    // Integer division by 1000 truncates, so a stored 95500 becomes 95.
    int giftStartPosition = startPosition / 1000;
    // A SKU the manager reports as playing is logged as "giftsResumed"; otherwise it is logged as
    // "giftsPlayed".
    if (commonContentManager.isContentPlaying(activeGiftToPlay.getSku())) {
      FirebaseTracker.getInstance(context).logGiftPlayResumeCompleteEvents(
          "Gifts",
          firebaseGiftEventName,
          "giftsResumed",
          activeGiftToPlay.getSku(),
          activeGiftToPlay.getProductName(),
          "LiveStream",
          giftStartPosition);
    } else {
      FirebaseTracker.getInstance(context).logGiftPlayResumeCompleteEvents(
          "Gifts",
          firebaseGiftEventName,
          "giftsPlayed",
          activeGiftToPlay.getSku(),
          activeGiftToPlay.getProductName(),
          "LiveStream",
          giftStartPosition);
    }
  }

  /**
   * To Track event for gifts
   *
   * @param eventName eventname
   */
  public final String loggedEvent(String eventName, GiftHolder activeGiftToPlay) {
    // Counts the event under "count" in analytics. The dashboard tracker's return value becomes
    // the notification object the stream methods store.
    AnalyticsTracker.getInstance(context).trackGiftEvents(activeGiftToPlay.getProductName(),
        "count");
    return DashboardNotificationsTracker.getInstance(context).trackGiftEvents(eventName);
  }

  // Success handler
  @Override
  public void onSuccess(Object successObject, int requestCode) {

    // Only the gift fetch, 121, is handled and forwarded with code 11. Any other request code is
    // ignored.
    switch (requestCode) {
      case 121:
        responseListener.onSuccess(11,
            successObject);
        break;
    }
  }

  // Failure handler
  @Override
  public void onFailure(ServerResponse failureResponse, int requestCode) {
    switch (requestCode) {
      // Every failure, whatever its request code, is passed on as the server message alone.
      default:
        responseListener.onFailure(failureResponse.getMessage());
    }
  }
}
