/*
 * Splash screen that scales the logo up from nothing over one second, then after a further
 * half-second pause on a background thread decides where to send the user. checkForLogin routes a
 * launch URI with a known non-"IBO" user type to ProspectMainTabActivity when logged in and to
 * login otherwise. Without that, a logged-in user is logged out if the license-acceptance-mode
 * flag is set, or else sent home once push is subscribed. Everyone else goes to LoginActivity.
 * Home is reached through onPushSubscribedSuccessfully, called directly or passed to
 * SNSPushManager as the listener.
 */
package com.rensatia.adv.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;
import android.view.InflateException;
import android.view.Surface;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.rensatia.adv.listener.PushSubscribeListener;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.SNSPushManager;
import com.tchadv.ltddys.R;

public class SplashScreenActivity extends BaseActivity implements PushSubscribeListener {

    public ImageView mSplashImage;
    /**
     * Field initialisers run in the constructor, so this holds the activity itself.
     */
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If inflation fails or memory runs out, the error is recorded and the animation never
        // starts, so checkForLogin is not reached and the splash stays on screen.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ui_activity_splash);
            initializeUIResources();

            changeBackgroundOfActivityBasedOnOrientation();
            startSplashScreenAnimation();
        } catch (InflateException exe) {
            DebugHelper.trackException(exe);
        } catch (OutOfMemoryError err) {
            DebugHelper.printError(err);
        }
    }

    public final void startSplashScreenAnimation() {
        // Scales both axes from 0 to 1 around the parent's centre (pivot 0.5, 0.5).
        Animation mScaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_PARENT, .5f,
                Animation.RELATIVE_TO_PARENT, .5f);
        mScaleAnimation.setDuration(1000);
        mScaleAnimation.setAnimationListener(new AnimationEndLisitiner());
        mSplashImage.startAnimation(mScaleAnimation);
    }


    public final void changeBackgroundOfActivityBasedOnOrientation() {
        Display activityDisplay = getWindowManager().getDefaultDisplay();
        // getOrientation returns the display rotation; only ROTATION_0 gets the portrait image,
        // and 90, 180 and 270 all get the landscape one.
        int orientation = activityDisplay.getOrientation();
        if (orientation == Surface.ROTATION_0)
            mSplashImage.setBackgroundResource(R.drawable.ic_splash);
        else
            mSplashImage.setBackgroundResource(R.drawable.ic_splash_landscape);
    }


    public final void checkForLogin() {
        Intent intent = new Intent();

        Uri uri = getIntent().getData();
        // The null check guards equalsIgnoreCase; a URI only counts when the user type is known
        // and is not "IBO" in any letter case.
        if (uri != null && LPUtility.getCurrentUserType(this) != null && !LPUtility
                .getCurrentUserType(this).equalsIgnoreCase("IBO")) {
            if (LPUtility.checkIfUserAlreadyLoggedIn(context)) {
                openProspectHomeActivity(uri);
            } else {
                startLoginActivity(intent);

            }
        } else if (LPUtility.checkIfUserAlreadyLoggedIn(context))
            if (AppPreference.getAppPreferenceBoolean(this, "is_license_acceptance_mode_on", false)) {
                licenseNotAcceptedLogoutUser();
            } else {
                openHomeActivity();
            }
        else
            startLoginActivity(intent);
    }


    public final void openHomeActivity() {
        // A "prospect" user, in any letter case, is marked as having accepted the license before
        // going on.
        if (LPUtility.getCurrentUserType(context).equalsIgnoreCase("prospect")) {
            AppPreference.saveAppPreferenceBoolean(this, true, "is_license_accepted_already");
        }
        // When push is not yet enabled it subscribes with the stored openfire_id, passing this
        // activity as the PushSubscribeListener; otherwise it goes straight to the success
        // callback.
        if (!SNSPushManager.isPushEnabled()) {
            String openfireID = AppPreference.getValue(this, "openfire_id");
            SNSPushManager.getInstance().subscribeForPush(openfireID, this);
        } else {
            onPushSubscribedSuccessfully();
        }
    }


    public final void licenseNotAcceptedLogoutUser() {
        AppPreference.saveAppPreferenceBoolean(this, false, "is_license_acceptance_mode_on");
        String userName = AppPreference.getValue(this, "username");

        // Logs out the stored username; the flag is cleared first so the next check does not log
        // out again.
        LPUtility.logOutToUser(userName, this, false, false);
    }

    public final void openProspectHomeActivity(Uri uri) {
        String currentUserType = LPUtility.getCurrentUserType(this);
        // A null or "IBO" type does nothing, so the activity stays open.
        if (currentUserType != null)
            if (!currentUserType.equalsIgnoreCase("IBO")) {

                Intent mainActivityIntent = new Intent(this, ProspectMainTabActivity.class);
                mainActivityIntent.putExtra("uri", uri);
                startActivity(mainActivityIntent);
                finish();
            }

    }

    public final void startLoginActivity(Intent intent) {
        // checkForLogin passes an empty Intent, so the started LoginActivity receives no extras
        // from here.
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    public void initializeUIResources() {
        mSplashImage = findViewById(R.id.ui_activity_splash_img);
    }


    public class AnimationEndLisitiner implements Animation.AnimationListener {

        private AnimationEndLisitiner() {
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            final Thread splashtread = new Thread() {
                @Override
                public void run() {
                    // Looper.prepare lets code on this worker thread create Handlers;
                    // checkForLogin and everything it starts run off the UI thread.
                    Looper.prepare();
                    try {
                        synchronized (this) {
                            // wait needs the monitor of the object it is called on, hence the
                            // synchronized block; it acts as a 500 ms pause here.
                            wait(500); // wait half a second
                        }
                    } catch (InterruptedException e) {
                        // If interrupted, the error is logged and routing proceeds at once.
                        DebugHelper.printException(e);
                    }
                    checkForLogin();
                }
            };
            splashtread.start();
        }


        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    @Override
    public void onPushSubscribedSuccessfully() {
        LPUtility.showHome(context, true);
    }
}
