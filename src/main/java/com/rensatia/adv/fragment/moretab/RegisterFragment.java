/*
 * Shows a registration screen with two tappable rows, each of which opens a browser on a
 * registration address taken from the current build config. onCreateView inflates the layout,
 * binds the views into fields, registers the fragment itself as the click listener for both rows,
 * then hides the step labels and separators when the config asks for no labels. That order
 * matters, because the listener and visibility steps use the fields bound first. onClick picks the
 * action by view id. When no app can handle the view intent, a "browser not installed" dialog is
 * shown instead.
 */
package com.rensatia.adv.fragment.moretab;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    private static final long serialVersionUID = 1L;
    /**
     * Marked transient so they stay out of Java serialization of the fragment; they are re-bound
     * from the inflated view on every onCreateView.
     */
    public transient RelativeLayout rlRegisterViaLTD, rlRegisterViaAmway;
    public transient LinearLayout stepOneSeparator, stepTwoSeparator;
    public transient TextView tvStepOne, tvStepTwo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_register_prospect, container, false);
        // Must run before the next two calls, which dereference the fields it fills; otherwise
        // they would be null.
        initializeUIResources(rootView);
        addOnClickListner(this);
        adjustViewAccordingToConfigs();
        return rootView;
    }

    public final void adjustViewAccordingToConfigs() {
        // Labels keep their layout visibility unless the config says no; nothing here shows them
        // again once hidden.
        if (!BuildConfigFactory.getCurrentBuildConfig().shouldAddlabelsOnRegisterRows()) {
            tvStepOne.setVisibility(View.GONE);
            tvStepTwo.setVisibility(View.GONE);
            stepOneSeparator.setVisibility(View.GONE);
            stepTwoSeparator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void initializeUIResources(View rootView) {
        rlRegisterViaLTD = rootView.findViewById(R.id.rl_register_vialtd);
        rlRegisterViaAmway = rootView.findViewById(R.id.rl_register_viaamway);
        tvStepOne = rootView.findViewById(R.id.ui_register_prospect_step_one);
        tvStepTwo = rootView.findViewById(R.id.ui_register_prospect_step_two);
        stepOneSeparator = rootView.findViewById(R.id.ui_register_prospect_step_one_separator);
        stepTwoSeparator = rootView.findViewById(R.id.ui_register_prospect_step_two_separator);
    }

    public void addOnClickListner(View.OnClickListener onClickListener) {

        rlRegisterViaLTD.setOnClickListener(onClickListener);
        rlRegisterViaAmway.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View view) {

        // Any view id other than the two row ids falls through and does nothing.
        switch (view.getId()) {
            case R.id.rl_register_vialtd:
                openRegisterAppUrl();
                break;
            case R.id.rl_register_viaamway:
                openRegisterWithAmwayUrl();
                break;
        }

    }

    public final void openRegisterWithAmwayUrl() {
        try {
            String amwayRegisterUrl;

            // The URL is cached on the build config: the first call reads the string resource and
            // stores it there, and later calls reuse the stored value.
            if (BuildConfigFactory.getCurrentBuildConfig().getAmwayRegisterUrl() != null) {
                amwayRegisterUrl = BuildConfigFactory.getCurrentBuildConfig().getAmwayRegisterUrl();
            } else {
                amwayRegisterUrl = getContext().getString(R.string.amway_registration_url);
                BuildConfigFactory.getCurrentBuildConfig().setAmwayRegisterUrl(amwayRegisterUrl);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(amwayRegisterUrl));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LPUtility.showDialogMessage(getContext(), getString(R.string.browser_not_installed));
        }
    }

    public final void openRegisterAppUrl() {
        try {
            // Unlike the other row, this address may get query parameters appended before it is
            // opened.
            String url = buildUrlForRegister(BuildConfigFactory.getCurrentBuildConfig().getRegisterAppURL());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LPUtility.showDialogMessage(getContext(), getString(R.string.browser_not_installed));
        }
    }

    // appends the stored ids and a timestamp when the build config asks for them
    public final String buildUrlForRegister(String url) {

        String finalUrl = url;

        boolean shouldAdd = BuildConfigFactory.getCurrentBuildConfig().shouldAddDetailsInRegisterUrl();

        if (shouldAdd) {
            // The timestamp is in epoch milliseconds, so each tap produces a different URL.
            finalUrl += "?ibo_id=" + AppPreference.getValue(getContext(), "ibo_id")
                    + "&prospect_id=" + AppPreference.getValue(getContext(), "prospect_id")
                    + "&time_stamp=" + System.currentTimeMillis();
        }

        return finalUrl;
    }
}
