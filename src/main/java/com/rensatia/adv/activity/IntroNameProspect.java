/*
 * Shows the stored business name for one second and then replaces this screen with
 * IntroVideoProspect. onCreate binds the text view, loads the name and context, sizes the text and
 * schedules the switch on a per-instance Timer, which onDestroy cancels.
 */
package com.rensatia.adv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

import java.util.Timer;
import java.util.TimerTask;

public class IntroNameProspect extends BaseActivity {

    public TextView txtViewIboIntroName;
    public String businessName;
    public Context context;
    /**
     * One timer per screen instance; once it is cancelled in onDestroy it cannot schedule tasks
     * again.
     */
    public Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_activity_intro_name_prospect);
        initializeUIResources();
        // Must run before startIntroVideoActivity, whose task builds its intent from the context
        // field.
        initializeDataObjects();
        updateUI();
        startIntroVideoActivity();
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }


    // Moves on to the intro video after one second
    public final void startIntroVideoActivity() {

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent introVideoIntent = new Intent(context, IntroVideoProspect.class);
                startActivity(introVideoIntent);
                // Finishing removes this screen from the back stack, so going back from the video
                // does not return here.
                finish();
            }
        };

        // The delay is 1000 ms; the timer is cancelled when the screen is destroyed earlier.
        timer.schedule(task, 1000);
    }

    public final void updateUI() {
        txtViewIboIntroName.setText(businessName);
        // 150 pixels are left as margin, e.g. a 720-pixel-wide screen gives 570.
        float windowWidth = getResources().getDisplayMetrics().widthPixels - 150.0F;
        CommonValidationsUtils.correctWidth(txtViewIboIntroName, (int) windowWidth);
    }

    public final void initializeDataObjects() {
        context = this;
        businessName = AppPreference.getValue(this, "business_name");
    }

    public void initializeUIResources() {
        txtViewIboIntroName = this.findViewById(R.id.ui_activity_intro_ibo_intro_name);
    }

}
