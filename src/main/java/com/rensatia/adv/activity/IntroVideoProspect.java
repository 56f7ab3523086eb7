package com.rensatia.adv.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.model.watchvideo.WatchVideoResponseHolder;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.RecommendationsUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;
import com.tchadv.ltddys.R;

import java.io.IOException;

import utils.CommonValidationsUtils;

/**
 * Plays the intro video from S3 and tells the server once it has been finished or skipped.
 */
public class IntroVideoProspect extends BaseActivity implements MediaPlayer.OnCompletionListener, ServerConnectListener {

    public VideoView videoPlayer;

    public String url;
    public boolean skipVideo;
    public S3Services s3Services;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.ui_activity_intro_video_prospect);

        initializeUIResources();
        initializeDataObjects();
        adjustVideoLayoutBounds();
        loadIntroVideo();
    }

    public final void loadIntroVideo() {
        // With no connection or an empty URL nothing plays and the screen stays open.
        if (CommonValidationsUtils.checkInternetConnection(this)) {
            try {
                url = s3Services.getIboIntroVideoUrlFromS3Destination();

                if (!CommonValidationsUtils.isEmpty(url)) {
                    Uri videoUri = Uri.parse(url);
                    videoPlayer.setVideoURI(videoUri);
                    showProgressDialog(getString(R.string.loading_));
                    // On a playback error the video is dropped and the begin screen opens instead.
                    videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            closeLoadingProgressBar();
                            Intent introBeginIntent = new Intent(context, IntroBeginProspect.class);
                            startActivity(introBeginIntent);
                            finish();
                            return false;
                        }
                    });
                    videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            closeLoadingProgressBar();
                            videoPlayer.start();
                            // The completion listener is attached only once playback starts, so a
                            // failed prepare never reports the video as watched.
                            videoPlayer.setOnCompletionListener(IntroVideoProspect.this);
                        }
                    });
                }
            } catch (IOException e) {
                DebugHelper.trackException(e);
            }
        }
    }

    public final void initializeDataObjects() {
        s3Services = new S3ServicesImpl(this);
        context = this;
        MediaController mediaController = new MediaController(this);
        // Anchored to the player before adjustVideoLayoutBounds, which relies on
        // initializeUIResources having set videoPlayer.
        mediaController.setAnchorView(videoPlayer);
        videoPlayer
                .setMediaController(mediaController);
    }

    public final void adjustVideoLayoutBounds() {
        int width = getWindowManager().getDefaultDisplay().getWidth();

        Bitmap mImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_welcome_video);

        // These params are built but never applied to a view.
        RelativeLayout.LayoutParams mImageView_Params = new RelativeLayout.LayoutParams(mImage.getWidth(), width);
        mImageView_Params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mImageView_Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    public void notifyServerVideoWatched() {
        if (CommonValidationsUtils.checkInternetConnection(this) && !CommonValidationsUtils.isEmpty(url)) {
            String prospectId = AppPreference.getValue(context, "prospect_id");

            // 113 is the request code handed back in the onSuccess and onFailure callbacks.
            RestCallback<WatchVideoResponseHolder> callback = new RestCallback<>(this, this, 113);

            ApplicationController.getRestClient().getApiService().updateIntroVideoWatched(prospectId).enqueue(callback);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyServerVideoWatched();
    }

    public void initializeUIResources() {
        videoPlayer = this.findViewById(R.id.ui_activity_intro_video_view);
    }

    /**
     * Setting skipVideo first makes the server reply go straight to the main tabs instead of the
     * begin screen.
     */
    public void skipVideo(View v) {
        skipVideo = true;
        videoPlayer.stopPlayback();
        notifyServerVideoWatched();
    }

    @Override
    public void onSuccess(Object result, int requestCode) {
        handleServerResponse((WatchVideoResponseHolder) result);
    }

    @Override
    public void onFailure(ServerResponse response, int requestCode) {
        Log.e("failed", response.getMessage());
    }

    /**
     * A null reply leaves the screen open and the watched flag unset.
     */
    public final void handleServerResponse(WatchVideoResponseHolder result) {
        if (result != null) {
            AppPreference.saveLong(context, 1L, "IS_INTRO_VIDEO_WATCHED");
            // A finished video leads to the begin screen; a skipped one goes straight to the main
            // tabs, like the begin button does.
            if (!skipVideo) {
                Intent introBeginIntent = new Intent(context, IntroBeginProspect.class);
                startActivity(introBeginIntent);

            } else {
                Intent prospectMainTabActivity = new Intent(context, ProspectMainTabActivity.class);
                startActivity(prospectMainTabActivity);

                if (BuildConfigurations.getInstance().isRecommendationsFeatureEnabled()) {
                    ProspectRecommendationActivity.setActive(true);
                    Intent intent = new Intent(context, ProspectRecommendationActivity.class);
                    Bundle extras = null;
                    intent.putExtra("recommendations", extras);
                    context.startActivity(intent);

                    RecommendationsUtils.setRecommendationsPending(context, false);
                }
            }
            finish();
        }
    }

}
