/*
 * Update screen with one button that opens the URL stored under "update_url" in whatever app
 * handles ACTION_VIEW. onCreate reads the URL, finds the button, makes it visible and registers
 * this activity as its click handler. initializeUIResources must run before updateUI and
 * addOnClickListner, since both use forceUpdateBtn.
 */
package com.rensatia.adv.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.util.common.AppPreference;
import com.tchadv.ltddys.R;

public class VersionUpdateActivity extends BaseActivity implements View.OnClickListener {

    public Button forceUpdateBtn;

    public String appURL;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_update_page);
        initializeDataObjects();
        initializeUIResources();
        updateUI();
        addOnClickListner(this);
    }

    public final void initializeDataObjects() {
        appURL = AppPreference.getValue(this, "update_url");
    }


    public final void updateUI() {
        forceUpdateBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the update button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.ui_update_page_force_update_btn) {
            openAppUrl();
        }
    }

    public final void openAppUrl() {
        // With no stored URL the button does nothing.
        if (appURL != null) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(appURL));
                startActivity(browserIntent);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(ApplicationController.getAppContext(), R.string
                        .application_not_found_error, Toast.LENGTH_LONG).show();
            }
        }

    }


    public void initializeUIResources() {
        forceUpdateBtn = findViewById(R.id.ui_update_page_force_update_btn);
    }


    public void addOnClickListner(View.OnClickListener onClickListener) {
        forceUpdateBtn.setOnClickListener(onClickListener);
    }
}
