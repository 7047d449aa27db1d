package com.normelix.mk.business.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.talvetra.quanquan.R;

import webview.helpers.BackButtonListener;
import app.webview2.MkWebChromeClient;
import com.ss.android.melrevan.activity.WebClientDelegate;

/**
 * A plain web page: shows the URL it is started with, under a back button that walks the page
 * history back before it closes the page.
 */
public class NormalWebViewActivity extends Activity {
    public Binding binding;
    /** The address the page was started with (the intent's data). */
    public String url;
    /** A title given by the opener; when set it wins over the page's own title. */
    public String presetTitle;
    /** The last http(s) address the page reached, for tracing. */
    public final UrlHolder pageUrlHolder = new UrlHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mk_normal_webview);
        binding = new Binding(this);
        binding.backIcon.setOnClickListener(new BackButtonListener(this));
        url = getIntent().getDataString();
        // The page's loads, navigation and titles go through the plain-page kinds (2) of the shared clients.
        ((WebView) binding.webView).setWebViewClient(new WebClientDelegate(this, 2));
        ((WebView) binding.webView).setWebChromeClient(new MkWebChromeClient(this, 2));
        if (url != null) {
            ((WebView) binding.webView).loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        ((WebView) binding.webView).destroy();
        super.onDestroy();
    }

    /** The page's views. */
    public static final class Binding {
        public final View webView;
        public final View backIcon;
        public final View titleView;

        Binding(Activity activity) {
            webView = activity.findViewById(R.id.mk_normal_webview);
            backIcon = activity.findViewById(R.id.mk_normal_back);
            titleView = activity.findViewById(R.id.mk_normal_title);
        }
    }

    public static final class UrlHolder {
        public String url;
    }
}
