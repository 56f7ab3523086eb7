/*
 * Shows build notes in a web view under a visible header, taking them as an HTML string from an
 * intent extra. onCreate finds the views first, then sets up the header and web view and finally
 * loads the content, because both later steps use the view fields.
 */
package com.rensatia.adv.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tchadv.ltddys.R;

public class BuildNotesActivity extends BaseActivity {
	public TextView header;
	public WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_template_webview);
		initializeUIResources();
		updateUI();
		loadUrlInWebview();
	}

	public final void loadUrlInWebview() {
		// Stays empty when there is no intent, no extras or no build_notes key.
		String url = "";
		if (getIntent() != null && getIntent().getExtras() != null)
			if (getIntent().getExtras().containsKey("build_notes"))
				url = getIntent().getExtras().getString("build_notes");
		// The extra holds HTML markup rather than a link, so it is loaded as data with text/html
		// and UTF-8.
		webview.loadDataWithBaseURL("", url, "text/html", "UTF-8", "");
	}

	public final void updateUI() {
		header.setVisibility(View.VISIBLE);
		header.setText("Build Notes");
		webview.getSettings().setJavaScriptEnabled(true);
	}

	public void initializeUIResources() {
		header = findViewById(R.id.ui_template_webview_header_bar);
		webview = findViewById(R.id.ui_template_webview_template);
	}
}
