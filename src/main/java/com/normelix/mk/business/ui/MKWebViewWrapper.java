package com.normelix.mk.business.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.util5.WhiteScreenUtil;
import app.webview2.WebViewState;
import jalvalor.WebViewListener;
import kotlin.jvm.functions.Function1;
import mkweb.LoadParams;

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
    public WhiteScreenUtil whiteScreenUtil;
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
    }

    /**
     * Starts the page: the listener hears the page events, onCreated gets the web view (to register
     * its bridges), then url loads. params and the flag are not used by the web view itself.
     */
    public void b(Object params, String url, boolean flag, final WebViewListener listener, Function1<Object, Object> onCreated) {
        mkWebView.webViewListeners.add(listener);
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
