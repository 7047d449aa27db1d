/*
 * Main-thread message handler that works on an object it holds only weakly, so a queued message
 * does not keep a web view or page alive. Mode 0 treats the referent as an MKWebView and handles
 * delivering a value to a JS callback, loading a URL and destroying the view. Any other mode
 * treats it as a BrowserPage and handles ending a refresh, reloading the page and applying a
 * deferred state update. Messages that arrive after the referent has been collected are dropped.
 */
package app.webview2;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.normelix.mk.business.base.ui.MKWebView;
import com.normelix.mk.business.widget.MKSwipeRefreshLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import appstate.AppState;
import app.dialog2.AspectUtils;
import app.util3.AppSdkHelper;
import tracking.EventTrackerProvider;
import webview.helpers.BrowserPage;

public final class WebViewHandler extends Handler {
    public final int mode;
    public final WeakReference ref;

    /**
     * The callback is held weakly, and the mode decides what it is cast to in handleMessage, so it
     * must be an MKWebView for mode 0 and a BrowserPage otherwise.
     */
    public WebViewHandler(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.ref = new WeakReference(callback);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        Reference obj = this.ref;
        switch (this.mode) {
            case 0:
                if (obj.get() != null) {
                    MKWebView mKWebView = (MKWebView) obj.get();
                    boolean debugMode = MKWebView.debugMode;
                    mKWebView.getRealContext();
                    // 1: deliver a value to a JS callback, 2: load a URL, 3: destroy the view
                    int what = message.what;
                    if (what == 1) {
                        BaseBundle data = message.getData();
                        String string = data.getString("value");
                        String string2 = data.getString("callback");
                        // The escaped value is wrapped in single quotes as the callback's only
                        // argument; for callback cb and escaped value v, the script is
                        // javascript:cb('v').
                        String escaped = AspectUtils.escapeJs(string);
                        String script = "javascript:" + string2 + "('" + escaped + "')";
                        // Tracking failures are logged and do not stop the script from loading.
                        try {
                            EventTrackerProvider tracker = EventTrackerProvider.forSession(mKWebView.getLogSessionKey());
                            tracker.track("response", string2, escaped, mKWebView.sessionTag);
                        } catch (Exception e) {
                            AppSdkHelper.logException(e);
                        }
                        try {
                            if (!AspectUtils.isRelease() && escaped.contains("0.0.0.0")) {
                                HashMap hashMap = new HashMap();
                                hashMap.put("errorMsg", Log.getStackTraceString(new Exception()));
                                hashMap.put("msg", string2);
                                EventTrackerProvider.getInstance().report("COMMEN_ASSEMBLE_MESSAGE", hashMap, null);
                            }
                        } catch (Exception e) {
                        }
                        mKWebView.loadUrl(script);
                    } else if (what == 2) {
                        Object obj2 = message.obj;
                        if (obj2 != null) {
                            // A null obj is ignored; otherwise its string form is loaded as the
                            // URL.
                            mKWebView.loadUrl(obj2.toString());
                        }
                    } else if (what == 3) {
                        AppSdkHelper.logDebug("mkleak", "destroy from post");
                        mKWebView.destroy();
                    }
                }
                return;
            default:
                // A cleared reference drops the message.
                if (obj.get() != null) {
                    int what2 = message.what;
                    if (what2 == 1) {
                        BrowserPage browserPage = (BrowserPage) obj.get();
                        AppSdkHelper.logDebug("MKActivity", "");
                        MKSwipeRefreshLayout mKSwipeRefreshLayout = browserPage.refreshLayout;
                        // Only an active refresh is stopped, and the page handler's pending what-1
                        // messages are then removed so the stop is not repeated.
                        if (mKSwipeRefreshLayout.refreshing) {
                            mKSwipeRefreshLayout.setRefreshing(false);
                            browserPage.handler.removeMessages(1);
                        }
                    } else if (what2 != 2) {
                        if (what2 == 3) {
                            BrowserPage browserPage2 = (BrowserPage) obj.get();
                            if (browserPage2 != null) {
                                // While the app is in the background, the update is only marked
                                // pending rather than applied to the page.
                                if (AppState.isInBackground()) {
                                    browserPage2.updatePending = true;
                                } else {
                                    browserPage2.update(browserPage2.lastState);
                                }
                            }
                        }
                    } else {
                        // A page without a web view is left alone; otherwise the web view is
                        // refreshed.
                        BrowserPage browserPage3 = (BrowserPage) obj.get();
                        if (browserPage3 != null) {
                            MKWebView mKWebView2 = browserPage3.webView;
                            if (mKWebView2 != null) {
                                mKWebView2.refreshPage();
                            }
                        }
                    }
                    // Only the BrowserPage branch passes the message on to Handler's default
                    // handling.
                    super.handleMessage(message);
                    return;
                }
                return;
        }
    }
}
