/*
 * Extends BrowserPage with setup that runs after the base onCreate: it adds a chrome client
 * listener to the inherited web view and builds a MultiCallbackHandler from the page url, extra
 * parameters and resize layout. It may then ask the global MKConfigImpl in ImageLoader.mkConfig
 * for a custom tool bar and place it in the inner_layout container. The PushApiSetup is applied
 * only when such a tool bar was produced.
 */
package com.normelix.mk.business.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.im.convert.ImageLoader;
import push.PushApiSetup;
import app.swiperefresh.EnhanceViewFactory;
import app.verify.bridge.MultiCallbackHandler;
import text.StringUtils;
import webview.helpers.BrowserPage;

import com.normelix.mk.R;
import com.normelix.mk.business.base.ui.MKWebView;
import com.normelix.mk.business.widget.MKResizeListenerLayout;
import com.talvetra.quanquan.mk.MKConfigImpl;

public final class MKWebCommonActivity extends BrowserPage {
    public static final int launchFlag = 0;

    /**
     * Null when inner_layout is missing or is not a FrameLayout; a built tool bar is then kept but
     * never added to the view tree.
     */
    public FrameLayout toolBarContainer;
    /**
     * Holds the tool bar from MKConfigImpl even when it could not be attached; null when none was
     * requested or built.
     */
    public ViewGroup customToolBarView;
    public MultiCallbackHandler webHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs the BrowserPage setup before the inherited pageUrl, webView, resizeLayout and
        // toolBarUrl fields are read below.
        super.onCreate(savedInstanceState);

        String loadUrl = pageUrl;
        MKWebView webView = this.webView;
        MKResizeListenerLayout mKResizeListenerLayout = resizeLayout;
        // The page's title shows as the Activity's title (WebViewChromeClient, told by the web view's MkWebChromeClient kind 0).
        webView.webViewListeners.add(new app.webview2.WebViewChromeClient(new app.webview2.ValueUtils(webView, new app.webview2.ValueUtils.Container(this), webView.pageUuid)));
        webHelper = EnhanceViewFactory.create(this, loadUrl, extraParams, mKResizeListenerLayout, webView, false, 0b1000000);

        View view = findViewById(R.id.inner_layout);
        toolBarContainer = view instanceof FrameLayout ? (FrameLayout) view : null;

        MKWebView currentWebView = this.webView;
        String url = toolBarUrl;

        // A custom tool bar is only requested when a non-blank tool bar url is set.
        ViewGroup customToolBar = null;
        if (url != null && !StringUtils.isBlank(url)) {
            MKConfigImpl mKConfig = ImageLoader.mkConfig;
            if (mKConfig != null) {
                // Built from both the page url and the tool bar url; a null result leaves the page
                // without a custom tool bar.
                customToolBar = mKConfig.customToolBar(this, loadUrl, url, currentWebView);
                if (customToolBar != null) {
                    if (toolBarContainer != null) {
                        ViewGroup.LayoutParams layoutParams =
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                        // Full container width, with height taken from the tool bar's own content.
                        toolBarContainer.addView(customToolBar, layoutParams);
                    }
                }
            }
        }
        customToolBarView = customToolBar;

        // Runs whether or not the tool bar was actually attached to the container.
        if (customToolBarView != null) {
            PushApiSetup apiSetup = pushApiSetup;
            if (apiSetup != null) {
                apiSetup.apply();
            }
        }
    }
}
