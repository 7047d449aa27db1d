package com.normelix.mk.business.ui;

import android.os.Bundle;

import app.webview2.ValueUtils;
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
            ValueUtils page = new ValueUtils(wrapper.getMkWebView(), new ValueUtils.Container(this), wrapper.getMkWebView().pageUuid);
            wrapper.b(null, url, false, new WebViewChromeClient(page), view -> null);
        }
    }

    public ViewBinding getViewBinding() {
        return viewBinding;
    }
}
