/*
 * Host-side implementation that keeps platform views by numeric view id and applies page
 * visibility changes and bridge callback results to the web view wrapper inside each view. Every
 * operation starts with a lookup in viewRegistry, an insertion-ordered map, and an unknown id is
 * logged as an error and otherwise ignored. Bridge results are handed to a coroutine launched in a
 * platform view's scope, which then calls the JS bridge. The Flutter helper and the custom user
 * agent are static fields, so every instance, including the singleton, shares them.
 */
package app.bridge2;

import kotlinx.coroutines.BuildersKt;

import com.cosmos.mdlog.MDLog;
import com.normelix.mk.business.base.ui.MKWebView;
import com.normelix.mk.business.ui.MKWebViewWrapper;

import app.util3.AppSdkHelper;
import app.util5.WhiteScreenUtil;
import app.webview2.WebViewState;
import webview.helpers.WebViewLambda;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HostApiImpl implements GlobalApiProvider, HostApiProvider {
    public static String customUserAgent = "";
    /** The messenger helper of the engine MKPlugin is attached to; the MK Flutter API is sent through it. */
    public static ChannelHelper globalApi;
    public String userAgent = "";
    /**
     * Keys are view ids boxed as Long. An id must be present before visibility or callback
     * messages for it arrive; otherwise those messages are logged and dropped.
     */
    public Map<Long, MKPlatformView> viewRegistry = new LinkedHashMap<>();
    public final static HostApiImpl instance = new HostApiImpl();

    public ChannelHelper getFlutterApi() {
        return globalApi;
    }

    /**
     * Writes a static field, so the last helper set replaces it for every instance.
     */
    public void setFlutterApi(ChannelHelper helper) {
        globalApi = helper;
    }


    public void pageHidden(long viewId) {
        MKPlatformView mVar = (MKPlatformView) ((LinkedHashMap) viewRegistry).get(Long.valueOf(viewId));
        if (mVar != null) {
            MKWebViewWrapper webView = mVar.webView;
            MDLog.d("MKPlatformView", webView.hashCode() + " onPageHidden");
            if (webView.pageListener != null) {
                webView.getContext();
            }
            WebViewState webViewState = webView.webViewState;
            // The web view is told it is hidden only while a host is attached. pendingPause is
            // passed along and then reset, so one pending value applies to a single hide.
            if (webViewState != null && webViewState.hostHolder.getHost() != null) {
                MKWebView mKWebView = webViewState.webView;
                if (mKWebView != null) {
                    mKWebView.onHidden(webViewState.pendingPause);
                    webViewState.pendingPause = false;
                }
            }
            WhiteScreenUtil whiteScreenUtil = webView.whiteScreenUtil;
            if (whiteScreenUtil != null) {
                // Resets the white-screen checker's resumed flag, the counterpart of the
                // onPageResume call in pageVisible.
                whiteScreenUtil.resumed = false;
                AppSdkHelper.logInfo("MKWhiteScreenUtil", "onPagePause");
            }
        } else {
            MDLog.e("SDKMKHostApiImpl", "onPageHidden: MKView not found for viewId " + viewId);
        }
    }

    public void pageVisible(long viewId) {
        MKWebViewWrapper webView ;
        WhiteScreenUtil whiteScreenUtil ;
        MKWebView mKWebView ;
        MKPlatformView mVar = (MKPlatformView) ((LinkedHashMap) viewRegistry).get(viewId);
        if (mVar != null) {
            webView = mVar.webView;
            MDLog.d("MKPlatformView", webView.hashCode() + " onPageVisible");
            if (webView.pageListener != null) {
                webView.getContext();
            }
            whiteScreenUtil = webView.whiteScreenUtil;
            if (whiteScreenUtil != null) {
                // The white-screen checker is resumed before the web view itself. It receives the
                // host view, the wrapper, the page key and a lambda over the wrapper.
                whiteScreenUtil.onPageResume(webView.hostView, webView, webView.pageKey ,new WebViewLambda(webView, 0));
            }
            WebViewState webViewState = webView.webViewState;
            if (webViewState != null) {
                // With no host attached, the web view's onResume is skipped and the web view is
                // left untouched.
                if (webViewState.hostHolder.getHost()==null){
                }else {
                    mKWebView  = webViewState.webView;
                    if (mKWebView != null) {
                        mKWebView.onResume();
                    }
                }
            }
        } else {
            MDLog.e("SDKMKHostApiImpl", "onPageVisible: MKView not found for viewId " + viewId);
        }
    }

    public void bridgeCallback(long viewId, String callbackId, String msg) {
        MKPlatformView  v = (MKPlatformView) ((LinkedHashMap) viewRegistry).get(viewId);
        if (v == null) {
            MDLog.e("SDKMKHostApiImpl", "flutterBridgeCallback: MKView not found for viewId " + viewId);
            return;
        }
        String requestId =callbackId;
        // An empty callback id ends the call without anything being sent to the page.
        if(requestId.length() == 0){
            return;
        }
        MKWebBridge b = ((MKPlatformView) v).getJsBridge();
        // A null bridge also drops the result silently; the length test here repeats the guard
        // above.
        if (b != null && requestId.length()> 0) {
            MKPlatformView owner = b.getPlatformView();
            // Both the coroutine scope and the insert target come from the platform view the
            // bridge reports, not from the view looked up by id. The coroutine starts with the
            // empty context and the default start mode.
            BuildersKt.launch(owner.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallbackInsertContinuation(owner, callbackId, msg, null));
        }
    }

}
