package com.normelix.mk.business.ui;

import android.os.Bundle;

import app.webview2.ValueUtils;
import app.webview2.WebEventReceiver;
import app.webview2.WebViewChromeClient;
import webview.helpers.BrowserPage;

/** An MK web page opened as a panel: one web view wrapper that loads the page given as param_start_url. */
public class MKCommonWebPanelActivity extends BrowserPage {
    public static final class ViewBinding {
        public final MKWebViewWrapper webViewWrapper;

        ViewBinding(MKWebViewWrapper webViewWrapper) {
            this.webViewWrapper = webViewWrapper;
        }
    }

    private ViewBinding viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = new ViewBinding(new MKWebViewWrapper(this));
        setContentView(viewBinding.webViewWrapper);
        String url = getIntent().getStringExtra("param_start_url");
        if (url != null) {
            MKWebViewWrapper wrapper = viewBinding.webViewWrapper;
            // The page's web view is the wrapper's (Back walks its history).
            webView = wrapper.getMkWebView();
            ValueUtils page = new ValueUtils(wrapper.getMkWebView(), new ValueUtils.Container(this), wrapper.getMkWebView().pageUuid);
            wrapper.b(null, url, false, new WebViewChromeClient(page), view -> null);
            // The close-page broadcasts (WebEventReceiver type 1) act on this page.
            closeReceiver = new WebEventReceiver(page, 1);
            app.im.convert.CommonUtils.registerLocalReceiver(this, closeReceiver, "mk.close.close_all_page", "mk.close.close_other_page");
        }
    }

    private WebEventReceiver closeReceiver;

    @Override
    protected void onDestroy() {
        if (closeReceiver != null) androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    public ViewBinding getViewBinding() {
        return viewBinding;
    }
}
