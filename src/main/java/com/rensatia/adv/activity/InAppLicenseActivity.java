/*
 * Shows the license text with three tappable legal-document links, records that license acceptance
 * mode is on, and reports the user's choice back to the starting activity as a result. onCreate
 * binds views and listeners, reads the user-type flag from the launching intent, then reads the
 * device language, which picks hard-coded character ranges for the links. Each link opens
 * TemplateWebViewActivity with a URL chosen by the user-type flag at tap time. Accept returns
 * RESULT_OK, and Decline or Back return RESULT_CANCELED, each with a data URI from a string
 * resource, and then the screen finishes.
 */
package com.rensatia.adv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.util.Locale;

public class InAppLicenseActivity extends BaseActivity implements View.OnClickListener {

    public Button acceptBtn, declineBtn;
    public TextView licenseDetailTv;
    public String currentLocale;
    /**
     * Set from the launching intent's extras; it stays false when there are none, which selects
     * the prospect variant of every legal URL.
     */
    public boolean isIBOUserLoggedIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_inapp_license_view);

        // The order matters: views must be bound before listeners and spans use them, and
        // currentLocale must be set before setLicenseDescriptionLinks, since the range getters
        // pass it to isCurrentLocaleSpanish, which would throw on null.
        initializeUIResources();
        addOnClickListner(this);
        getBundleValues(getIntent());
        getCurrentLocaleSelected();
        setLicenseDescriptionLinks();
        setLicenceAcceptanceModeOn();
    }

    public final void getCurrentLocaleSelected() {
        currentLocale = Locale.getDefault().getLanguage();
    }

    public final void setLicenceAcceptanceModeOn() {
        // Stores true under this key on every creation; nothing in this class sets it back to
        // false.
        AppPreference.saveAppPreferenceBoolean(this, true, "is_license_acceptance_mode_on");
    }

    public final void getBundleValues(Intent intentResponse) {
        // Without extras the flag keeps its default; with extras but no such key, getBoolean also
        // yields false.
        if (intentResponse.getExtras() != null)
            isIBOUserLoggedIn = intentResponse.getExtras().getBoolean(BundleConstants.TemplateWebviewConstant.IS_IBO_USER.getValue());
    }

    /**
     * Wraps the text view's current text and puts a clickable span plus a separate underline span
     * on each of three fixed ranges. End offsets are exclusive and must not pass the text length,
     * or setSpan throws, so each language's license string has to keep its link words at exactly
     * these positions.
     */
    public final void setLicenseDescriptionLinks() {
        SpannableString spanString = new SpannableString(licenseDetailTv.getText());
        ClickableSpan privacyPolicyClickableSpan = buildPrivacyPolicyClickableSpan();
        ClickableSpan eulaClickableSpan = buildEULAClickableSpan();
        ClickableSpan termsClickableSpan = buildTermsAndConditionClickableSpan();
        // Each range needs its own underline instance, because setting one span object on a second
        // range only moves it.
        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        UnderlineSpan underlineSpan3 = new UnderlineSpan();

        // English example: terms covers characters 68 to 94 (95 is exclusive), 27 characters; in
        // Spanish it covers 81 to 109, 29 characters.
        spanString.setSpan(termsClickableSpan,
                getTermsAndConditionsTextStart(),
                getTermsAndConditionsTextEnd(),
                SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EULA covers four characters in both languages: 97 to 100 in English and 112 to 115 in
        // Spanish.
        spanString.setSpan(eulaClickableSpan,
                getEulaTextStart(),
                getEulaTextEnd(),
                SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(privacyPolicyClickableSpan,
                getPrivacyPolicyTextStart(),
                getPrivacyPolicyTextEnd(),
                SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(underlineSpan1,
                getTermsAndConditionsTextStart(),
                getTermsAndConditionsTextEnd(),
                SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(underlineSpan2,
                getEulaTextStart(),
                getEulaTextEnd(),
                SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(underlineSpan3,
                getPrivacyPolicyTextStart(),
                getPrivacyPolicyTextEnd(),
                SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
        licenseDetailTv.setText(spanString);
        // Without LinkMovementMethod, taps on the text never reach the clickable spans' onClick;
        // the transparent highlight hides the press colour.
        licenseDetailTv.setMovementMethod(LinkMovementMethod.getInstance());
        licenseDetailTv.setHighlightColor(Color.TRANSPARENT);
    }

    // Fixed character ranges of the links inside the license text, per language
    public final int getTermsAndConditionsTextStart() {
        return isCurrentLocaleSpanish(currentLocale) ? 81 : 68;
    }

    public final int getTermsAndConditionsTextEnd() {
        return isCurrentLocaleSpanish(currentLocale) ? 110 : 95;
    }

    public final int getEulaTextStart() {
        return isCurrentLocaleSpanish(currentLocale) ? 112 : 97;
    }

    public final int getEulaTextEnd() {
        return isCurrentLocaleSpanish(currentLocale) ? 116 : 101;
    }

    public final int getPrivacyPolicyTextStart() {
        return isCurrentLocaleSpanish(currentLocale) ? 119 : 106;
    }

    public final int getPrivacyPolicyTextEnd() {
        return isCurrentLocaleSpanish(currentLocale) ? 141 : 120;
    }

    /**
     * Compares the language code case-insensitively with es, so es and ES match, while every other
     * language, such as fr, falls back to the English offsets; a null argument throws
     * NullPointerException.
     */
    public final boolean isCurrentLocaleSpanish(String currentLocale) {
        return currentLocale.equalsIgnoreCase("es");
    }

    /**
     * Opens the terms document; the URL is looked up on each tap, so it follows isIBOUserLoggedIn
     * as it is at that moment.
     */
    public final ClickableSpan buildTermsAndConditionClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLegalDocumentScreen(getTermsAndConditionsURL());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.linkColor = Color.WHITE;
                // The clickable span switches underlining off here and leaves it to the separate
                // UnderlineSpan set on the same range.
                ds.setUnderlineText(false);
            }
        };
    }

    public final ClickableSpan buildEULAClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLegalDocumentScreen(getEULAURL());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.linkColor = Color.WHITE;
                ds.setUnderlineText(false);
            }
        };
    }

    public final ClickableSpan buildPrivacyPolicyClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLegalDocumentScreen(getPrivacyPolicyURL());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.linkColor = Color.WHITE;
                ds.setUnderlineText(false);
            }
        };
    }

    public final String getPrivacyPolicyURL() {
        // Picks the IBO or prospect privacy policy address from the current build configuration;
        // the EULA and terms getters below follow the same rule.
        return isIBOUserLoggedIn ?
                BuildConfigFactory.getCurrentBuildConfig().getPrivacyPolicyForIBO() : BuildConfigFactory.getCurrentBuildConfig().getPrivacyPolicyForProspect();
    }

    public final String getEULAURL() {
        return isIBOUserLoggedIn ?
                BuildConfigFactory.getCurrentBuildConfig().getLicenseAgreementForIBO() : BuildConfigFactory.getCurrentBuildConfig().getLicenseAgreementForProspect();
    }

    public final String getTermsAndConditionsURL() {
        return isIBOUserLoggedIn ? BuildConfigFactory.getCurrentBuildConfig().getTermsAndConditionsForIBO() :
                BuildConfigFactory.getCurrentBuildConfig().getTermsAndConditionsForProspect();
    }

    public final void openLegalDocumentScreen(String url) {
        Intent intent = new Intent(this, TemplateWebViewActivity.class);
        // Passes the URL under the P_URL key; this screen is not finished, so closing the web view
        // returns here and onResume applies the links again.
        intent.putExtra(BundleConstants.TemplateWebviewConstant.P_URL.getValue(), url);
        startActivity(intent);
    }

    public void initializeUIResources() {
        acceptBtn = this.findViewById(R.id.ui_inapp_license_view_accept_btn);
        declineBtn = this.findViewById(R.id.ui_inapp_license_view_decline_btn);
        licenseDetailTv = this.findViewById(R.id.ui_inapp_license_view_description);
    }

    public void addOnClickListner(View.OnClickListener listener) {
        acceptBtn.setOnClickListener(listener);
        declineBtn.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons fall through without any action.
        switch (v.getId()) {
            case R.id.ui_inapp_license_view_accept_btn:
                licenseAccepted();
                break;
            case R.id.ui_inapp_license_view_decline_btn:
                licenseDeclined();
                break;
        }
    }

    public final void licenseDeclined() {
        Intent intent = new Intent();
        // The caller can tell accept from decline by both the result code and this data URI, whose
        // text comes from a string resource.
        intent.setData(Uri.parse(getString(R.string.in_app_license_declined)));
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    public final void licenseAccepted() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(getString(R.string.in_app_license_accepted)));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a decline, so the caller receives RESULT_CANCELED with the declined URI
        // instead of a bare cancel.
        licenseDeclined();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate on first start, so the spans are built again from the
        // text view's current text on every resume.
        setLicenseDescriptionLinks();
    }
}
