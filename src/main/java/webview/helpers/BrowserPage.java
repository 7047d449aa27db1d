package webview.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import com.normelix.mk.business.base.ui.MKWebView;
import com.normelix.mk.business.widget.MKSwipeRefreshLayout;
import com.normelix.mk.business.widget.MKResizeListenerLayout;
import com.talvetra.quanquan.R;
import io.reactivex.disposables.Disposable;
import push.PushApiSetup;

/**
 * An Activity that shows a web page of the container: the page address comes in the extra
 * "param_start_url", its extra params in "PARAMS_FOR_URL" and a tool bar address in
 * "param_tool_bar_url". The web view sits in a layout that reports size changes, under the tool
 * bar container.
 */
public class BrowserPage extends Activity {
    public TextView errorView;
    /** The pull-to-refresh around the page, and the page's handler (message 1 ends a refresh that timed out). */
    public MKSwipeRefreshLayout refreshLayout;
    public Handler handler;
    /** The page state to show, and whether showing it waits until the app is in the foreground again. */
    public int lastState = -1;
    public boolean updatePending;

    /** Shows the page's error text over the page, or hides it; tag names who asked. */
    public void showErrorView(Object source, String tag, String text, boolean show, boolean closable, boolean retry) {
        Log.i("BrowserPage", tag + " errorView " + show);
        if (errorView == null) {
            errorView = new TextView(this);
            addContentView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setText(text);
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public String pageUrl;
    public String extraParams;
    public String toolBarUrl;
    public MKWebView webView;
    public MKResizeListenerLayout resizeLayout;
    /** The page's "more" menu: its PopupWindow, item list and click callback. */
    public fep.report.DeviceInfo2 popupMenu;
    /** Set by a host page that finishes its setup once a custom tool bar is attached. */
    public PushApiSetup pushApiSetup;
    /** Who loads the page ("native" or the web side) and whether it waits on a load timer. */
    public String loadSource;
    public boolean timed;
    /** Seconds the page may take to load before it shows its error view, and the running timer. */
    public long timeoutSeconds = 15;
    public Disposable timeoutDisposable;

    public void markSource(String source, boolean timed) {
        loadSource = source;
        this.timed = timed;
    }

    /** Loads url in the page's web view, with the extra headers when given; the flags are the caller's. */
    public void loadUrl(String url, String source, Map<String, String> headers, boolean flag1, boolean flag2, boolean flag3) {
        if (webView != null) {
            if (headers == null) webView.loadUrl(url); else webView.loadUrl(url, headers);
        }
    }

    /** Told when a native load has been handed to the web view. */
    public void onLoadUrlEnd() {
    }

    /** Stops an earlier load timer, so only the one about to start can fire. */
    public void prepareTimeout() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new app.webview2.WebViewHandler(this, 1);
        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("param_start_url");
        extraParams = intent.getStringExtra("PARAMS_FOR_URL");
        toolBarUrl = intent.getStringExtra("param_tool_bar_url");
        setContentView(R.layout.mk_browser_page);
        resizeLayout = findViewById(R.id.mk_resize_layout);
        webView = new MKWebView(this);
        // The MK web view's client (WebClientDelegate kind 1): links stay in the page, its listeners hear the loads, web DNS serves its requests.
        kotlin.jvm.internal.Ref.ObjectRef<MKWebView> view = new kotlin.jvm.internal.Ref.ObjectRef<>();
        view.element = webView;
        webView.setWebViewClient(new com.ss.android.melrevan.activity.WebClientDelegate(view, 1));
        // The page pulls to refresh (the handler's refresh role on this page) and picks files through the host's chooser.
        refreshLayout = new MKSwipeRefreshLayout(this);
        refreshLayout.listener = new app.verify.bridge.MultiCallbackHandler(this, 16);
        refreshLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resizeLayout.addView(refreshLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (app.im.convert.ImageLoader.mkConfig != null) webView.fileChooserHost = app.im.convert.ImageLoader.mkConfig.getWebChooseFile(this);
        if (pageUrl != null) {
            new com.talvetra.quanquan.mkbridge.BridgeTask(16, pageUrl, this).run();
        }
    }
    /** Back goes to the page's back-intercept callback, else back in its history (GoBackContinuation, answered as Dart's tryGoBack is); the page closes only when neither takes it. */
    @Override
    public void onBackPressed() {
        new app.bridge2.GoBackContinuation(webView, new app.media.CallbackDispatcher(new app.channel.PigeonReplyHandler(reply -> {
            if (Boolean.FALSE.equals(((java.util.List<?>) reply).get(0))) super.onBackPressed();
        }, 5), 12), null).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /** The file the page's chooser asked for (request 5429) goes to the page's waiting callback; none on cancel. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 5429 || webView == null || !(webView.fileChooserHost instanceof webfile.WebFileChooser)) return;
        webfile.WebFileChooser chooser = (webfile.WebFileChooser) webView.fileChooserHost;
        android.webkit.ValueCallback<android.net.Uri[]> callback = (android.webkit.ValueCallback<android.net.Uri[]>) chooser.pendingCallback;
        chooser.pendingCallback = null;
        chooser.state = 0;
        if (callback != null) callback.onReceiveValue(resultCode == RESULT_OK && data != null && data.getData() != null ? new android.net.Uri[]{data.getData()} : null);
    }

    /** Puts the page's web view in the given boost state. */
    public void update(int state) {
        updatePending = false;
        if (webView != null) webView.getBoost().state = state;
    }

    /** Shows or hides the page's error view at the request of tag (the JS bridge's isShow). */
    public void setShown(String tag, boolean shown) {
        showErrorView(null, tag, errorView == null ? "" : errorView.getText().toString(), shown, true, true);
    }
}
