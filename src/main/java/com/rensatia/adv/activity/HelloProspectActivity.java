/*
 * Shows a splash layout, then after one second opens one of two intro screens and finishes. It
 * opens IntroNameProspect when a non-empty business name is stored in preferences, and
 * IntroVideoProspect otherwise. The timer is cancelled in onDestroy, so a pending launch does not
 * run once the activity is gone.
 */
package com.rensatia.adv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.rensatia.adv.util.common.AppPreference;
import com.tchadv.ltddys.R;

import java.util.Timer;
import java.util.TimerTask;

public class HelloProspectActivity extends BaseActivity {
    public Context context;
    public Intent intent;
    public Timer timer = new Timer();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_activity_hello_prospect);
        // Must run before startIntroActivity, which reads context.
        initializeDataObjects();
        startIntroActivity();

    }

    @Override
    public void onDestroy() {
        // Cancelling drops the scheduled task, so no intro screen starts if this activity is
        // destroyed within the first second.
        timer.cancel();
        super.onDestroy();
    }
    public final void startIntroActivity() {
        String businessName = AppPreference.getValue(context, "business_name");
        // Both a null and an empty business name choose the video intro.
        if (businessName != null && !businessName.isEmpty()) {
            intent = new Intent(context, IntroNameProspect.class);
        } else {
            intent = new Intent(context, IntroVideoProspect.class);
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread after the one-second delay.
                HelloProspectActivity.this.startActivity(intent);
                intent = null;
                finish();
            }
        };
        // Start timer
        timer.schedule(task, 1*1000);
    }
    public final void initializeDataObjects() {
        context = this;

    }
}
