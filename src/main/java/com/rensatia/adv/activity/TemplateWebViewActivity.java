/*
 * Shows one web page in a WebView. onCreate finds the view, reads the URL from the launch intent's
 * extras under the P_URL key, then enables JavaScript, installs a WeblinkView client and loads the
 * URL. The order matters because openLink needs both webviewHolder and mURL set first.
 */
package com.rensatia.adv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.common.WeblinkView;
import com.tchadv.ltddys.R;

public class TemplateWebViewActivity extends BaseActivity {

    public String mURL;
    public WebView webviewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_template_webview);

        initializeUIResources();
        getBundleValues(getIntent());
        openLink();
    }

    public final void openLink() {
        webviewHolder.getSettings().setJavaScriptEnabled(true);
        webviewHolder.setWebViewClient(new WeblinkView(this));
        webviewHolder.loadUrl(mURL);

    }

    public final void getBundleValues(Intent intent) {

        // If the extras lack this key, getString returns null and loadUrl receives null.
        mURL = intent.getExtras().getString(BundleConstants.TemplateWebviewConstant
                .P_URL.getValue());

    }

    public void initializeUIResources() {
        webviewHolder = findViewById(R.id.ui_template_webview_template);
    }
}
