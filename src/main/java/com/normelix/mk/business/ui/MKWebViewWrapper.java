package com.normelix.mk.business.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.util5.LayoutListenerHolder;
import app.util5.WhiteScreenUtil;
import app.webview2.MkWebChromeClient;
import app.webview2.WebViewState;
import jalvalor.WebViewListener;
import kotlin.jvm.functions.Function1;
import mkhelper.MKWebViewHelper;
import mkweb.LoadParams;
import webview.helpers.WebLoadListenerDelegate;

import java.util.HashMap;
import java.util.Map;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normelix.mk.business.base.ui.MKWebView;

// An MKWebView inside a pull-to-refresh layout; a set swipeRefreshCallback lets the page refresh itself
public class MKWebViewWrapper extends FrameLayout {
    public static final class Binding {
        public final SwipeRefreshLayout swipeRefresh;

        Binding(SwipeRefreshLayout swipeRefresh) {
            this.swipeRefresh = swipeRefresh;
        }
    }

    private final Binding binding;
    private final MKWebView mkWebView;
    public String swipeRefreshCallback;
    /** Page state of a hosted page (its activity and a pause to pass on); null when the view is not hosted. */
    public WebViewState webViewState;
    public WhiteScreenUtil whiteScreenUtil = new WhiteScreenUtil();
    /** The page's load and title, and the window layout watch that starts once the first page has loaded. */
    public final MKWebViewHelper helper = new MKWebViewHelper();
    public LayoutListenerHolder pageLoadListener = new LayoutListenerHolder();
    public boolean pageLoadNotified;
    public WebViewListener pageListener;
    public View hostView;
    public String pageKey = "";
    public String mkUrl;
    /** Extra headers sent with every (re)load of mkUrl. */
    public Map<String, String> loadOptions = new HashMap<>();

    public MKWebViewWrapper(Context context) {
        super(context);
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(context);
        mkWebView = new MKWebView(context);
        refresh.addView(mkWebView);
        addView(refresh);
        binding = new Binding(refresh);
        // Shown in an Activity, the page is hosted: its running web view is paused at its first hide.
        if (hostContainer() != null) {
            webViewState = new WebViewState();
            webViewState.hostHolder.setHost(hostContainer());
            webViewState.webView = mkWebView;
            webViewState.pendingPause = true;
        }
    }

    /**
     * Starts the page: the listener hears the page events, onCreated gets the web view (to register
     * its bridges), then url loads. params and the flag are not used by the web view itself.
     */
    public void b(Object params, String url, boolean flag, WebViewListener pageListener, Function1<Object, Object> onCreated) {
        final WebViewListener listener = new WebLoadListenerDelegate(helper, this, pageListener);
        mkWebView.webViewListeners.add(listener);
        mkWebView.setWebChromeClient(new MkWebChromeClient(mkWebView, 0));
        mkWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                listener.onPageStarted(view, pageUrl, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                listener.onPageFinished(view, pageUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    listener.onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                listener.onRenderProcessGone(view, detail);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return listener.shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });
        onCreated.invoke(mkWebView);
        mkUrl = url;
        mkWebView.loadUrl(url);
    }

    /** Tears the page down: no more page events, and the web view is destroyed. */
    public void c() {
        mkWebView.webViewListeners.clear();
        mkWebView.stopLoading();
        removeAllViews();
        mkWebView.destroy();
    }

    /** Registers the page's bridges on the web view. */
    public MKWebView.CustomWebViewHelper getCustomWebViewHelper() {
        return mkWebView.customWebViewHelper;
    }

    /** Loads mkUrl again with the given headers and the wrapper's own. */
    public void load(LoadParams params, Map<String, String> options) {
        Map<String, String> headers = new HashMap<>(params.headers);
        if (options != null) {
            headers.putAll(options);
        }
        mkWebView.loadUrl(mkUrl, headers);
    }

    /** The Activity the page shows in, or null. */
    public Activity hostContainer() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    public WhiteScreenUtil getMkWhiteScreenUtil() {
        return whiteScreenUtil;
    }

    public Binding getBinding() {
        return binding;
    }

    public MKWebView getMkWebView() {
        return mkWebView;
    }

    public String getSwipeRefreshCallback() {
        return swipeRefreshCallback;
    }
}
