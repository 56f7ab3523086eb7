/*
 * Marks the intro video as watched, shows either the stored prospect name or a label from the
 * build configuration, and waits for the Begin button. onCreate binds the views and the listener,
 * then loads the names from preferences before updateUI reads them. Tapping Begin opens
 * ProspectMainTabActivity and finishes this screen. When recommendations are enabled, it also
 * opens ProspectRecommendationActivity.
 */
package com.rensatia.adv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatia.adv.util.RecommendationsUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

public class IntroBeginProspect extends BaseActivity implements View.OnClickListener {

    public TextView txtProspectName;
    public LinearLayout btnBegin;
    public Context context;
    public String firstName;
    public String lastName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_activity_intro_begin_prospect);
        initializeUIResources();
        addOnClickListner(this);
        initializeDataObjects();

        updateUI();
    }

    public final void updateUI() {
        // The literal name_of_prospect, matched in any case, means the stored first and last names
        // are shown joined by one space; any other label text is shown as it is.
        if (BuildConfigFactory.getCurrentBuildConfig().getBeginProspectLabel().equalsIgnoreCase("name_of_prospect")) {
            String prospectName = firstName + " " + lastName;
            txtProspectName.setText(prospectName);
        } else {
            txtProspectName.setText(BuildConfigFactory.getCurrentBuildConfig().getBeginProspectLabel());
        }
        // Leaves 150 pixels of screen width as margin, e.g. a 1080-pixel-wide screen gives 930;
        // the cast drops any fraction.
        float windowWidth = getResources().getDisplayMetrics().widthPixels - 150.0F;
        CommonValidationsUtils.correctWidth(txtProspectName, (int) windowWidth);
    }

    public final void initializeDataObjects() {
        // Stored as 1L under IS_INTRO_VIDEO_WATCHED as soon as this screen is created, before any
        // tap.
        AppPreference.saveLong(this, 1L, "IS_INTRO_VIDEO_WATCHED");

        // Assigned after the save above, so that call passes the activity itself.
        context = this;

        firstName = AppPreference.getValue(this, "first_name");
        lastName = AppPreference.getValue(context, "last_name");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_activity_intro_btn_begin_prospect:
                // finish() inside this call does not end onClick, so the recommendation screen
                // below is still started, after the main tab screen.
                openProspectMainTabActivity();

                if (BuildConfigurations.getInstance().isRecommendationsFeatureEnabled()) {
                    // Marks the recommendation screen active before starting it, and afterwards
                    // calls setRecommendationsPending with false.
                    ProspectRecommendationActivity.setActive(true);
                    Intent intent = new Intent(context, ProspectRecommendationActivity.class);
                    Bundle extras = null;
                    intent.putExtra("recommendations", extras);
                    context.startActivity(intent);

                    RecommendationsUtils.setRecommendationsPending(context, false);
                }

                break;

        }
    }

    public final void openProspectMainTabActivity() {
        // Uses the context field, so initializeDataObjects must have run first.
        Intent prospectMainTabActivity = new Intent(context, ProspectMainTabActivity.class);
        startActivity(prospectMainTabActivity);
        finish();
    }

    public void initializeUIResources() {
        txtProspectName = this.findViewById(R.id.ui_activity_intro_prospect_name_begin);
        btnBegin = this.findViewById(R.id.ui_activity_intro_btn_begin_prospect);
    }

    public void addOnClickListner(android.view.View.OnClickListener listner) {
        btnBegin.setOnClickListener(listner);
    }

}
