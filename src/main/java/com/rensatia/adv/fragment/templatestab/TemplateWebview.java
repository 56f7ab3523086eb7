/*
 * Hosts a single WebView that loads a URL handed in through the fragment arguments. newInstance
 * stores the URL, and onCreate copies it into mURL. onCreateView inflates the layout and
 * configures the WebView with JavaScript and a WeblinkView client. The page is loaded only in
 * onActivityCreated, after both the URL and the view exist.
 */
package com.rensatia.adv.fragment.templatestab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.common.WeblinkView;
import com.tchadv.ltddys.R;

public class TemplateWebview extends BaseFragment {

    private static final long serialVersionUID = -2378565782122135418L;
    /**
     * Read from the arguments under the P_URL key; it stays null when the fragment was created
     * without arguments.
     */
    public String mURL;
    public transient WebView webviewHolder;

    /**
     * Use this instead of the constructor so the URL travels in the argument Bundle and is
     * available again when the system recreates the fragment.
     */
    public static TemplateWebview newInstance(String url) {
        TemplateWebview fragment = new TemplateWebview();
        Bundle args = new Bundle();
        args.putString(BundleConstants.TemplateWebviewConstant.P_URL.getValue(), url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getBundleValues(getArguments());
        }
    }

    public final void getBundleValues(Bundle args) {
        mURL = args.getString(BundleConstants.TemplateWebviewConstant.P_URL.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_template_webview, container, false);
        initializeUIResources(view);
        return view;
    }

    /**
     * Runs after onCreateView, so webviewHolder is already assigned and configured here; calling
     * loadUrl earlier would hit a null field.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webviewHolder.loadUrl(mURL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Must run before onActivityCreated, because that method dereferences webviewHolder without a
     * null check.
     */
    public void initializeUIResources(View view) {
        webviewHolder = view.findViewById(R.id.ui_template_webview_template);
        webviewHolder.getSettings().setJavaScriptEnabled(true);
        webviewHolder.setWebViewClient((new WeblinkView(getActivity())));
    }
}
