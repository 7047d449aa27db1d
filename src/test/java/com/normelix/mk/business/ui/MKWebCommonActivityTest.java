package com.normelix.mk.business.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normelix.mk.business.widget.MKSwipeRefreshLayout;

import app.im.convert.ImageLoader;
import app.ui.enhance.LoadingEnhanceView;
import com.talvetra.mmdns.MDDNSEntrance;
import com.talvetra.mmdns.MockDns;
import com.talvetra.quanquan.sdk_setup.SDKMkSetup;
import jalvalor.WebViewListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Okio;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MKWebCommonActivityTest {
    @Before
    public void noConfigYet() {
        ImageLoader.mkConfig = null;
    }

    private MKWebCommonActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MKWebCommonActivity.class)
                .putExtra("param_start_url", "https://m.example/page?id=1")
                .putExtra("PARAMS_FOR_URL", "{\"from\":\"home\"}")
                .putExtra("param_tool_bar_url", "https://m.example/bar");
        return Robolectric.buildActivity(MKWebCommonActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheStartUrlInItsMkWebViewWithoutConfigExtras() {
        MKWebCommonActivity activity = open();
        assertEquals("https://m.example/page?id=1", Shadows.shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled() && activity.webView.getSettings().getDomStorageEnabled());
        assertEquals("native", activity.loadSource);
        assertNull(activity.customToolBarView);
        assertNull(activity.webHelper);
    }

    @Test
    public void afterTheMkSetupThePageGetsTheConfigsToolBar() {
        SDKMkSetup.INSTANCE.init(RuntimeEnvironment.getApplication());
        MKWebCommonActivity activity = open();
        assertNotNull(activity.customToolBarView);
        assertSame(activity.toolBarContainer, activity.customToolBarView.getParent());
    }

    @Test
    public void afterTheMkSetupALoadingViewCoversThePage() {
        SDKMkSetup.INSTANCE.init(RuntimeEnvironment.getApplication());
        MKWebCommonActivity activity = open();
        assertTrue(activity.webHelper.target instanceof LoadingEnhanceView);
        LoadingEnhanceView loading = (LoadingEnhanceView) activity.webHelper.target;
        assertSame(activity.resizeLayout, loading.getParent());
        assertSame(activity.webView, loading.getMkWebView());
    }

    @Test
    public void afterTheMkSetupAPageFileInputGetsTheImagePickedInTheChooser() {
        SDKMkSetup.INSTANCE.init(RuntimeEnvironment.getApplication());
        MKWebCommonActivity activity = open();
        Uri[][] picked = new Uri[1][];
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/png"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        assertTrue(Shadows.shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, value -> picked[0] = value, params));
        Intent asked = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", asked.getType());
        Shadows.shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertEquals(Uri.parse("content://media/7"), picked[0][0]);
    }

    @Test
    public void pullingThePageDownStartsARefreshThatTheHandlerEnds() {
        MKWebCommonActivity activity = open();
        MKSwipeRefreshLayout layout = activity.refreshLayout;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 300, 600, 600};
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        assertTrue(layout.refreshing);
        // No frames are drawn here: end the spinner's move as the drawing would; the page's handler then gets the refresh.
        layout.circleView.onAnimationEnd();
        // With network the page's address is reloaded; the spinner stops at the latest after 15 s.
        assertEquals(1, Shadows.shadowOf(activity.webView).getReloadInvocations());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(layout.refreshing);
    }

    @Test
    public void theReceivedTitleShowsAndBackWithHistoryGoesBack() {
        MKWebCommonActivity activity = open();
        Shadows.shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "Page");
        assertEquals("Page", activity.getTitle().toString());
        Shadows.shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, Shadows.shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePageLoadsTellThePageListeners() {
        MKWebCommonActivity activity = open();
        List<String> heard = new ArrayList<>();
        activity.webView.webViewListeners.add(new WebViewListener() {
            @Override public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) { heard.add("start " + url); }
            @Override public void onPageFinished(WebView view, String url) { heard.add("finish " + url); }
            @Override public void onReceivedError(WebView view, int code, String description, String url) { heard.add("error " + code); }
        });
        WebViewClient client = Shadows.shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, "https://m.example/page?id=1", null);
        client.onPageFinished(activity.webView, "https://m.example/page?id=1");
        client.onReceivedError(activity.webView, -2, "offline", "https://m.example/page?id=1");
        assertEquals(Arrays.asList("start https://m.example/page?id=1", "finish https://m.example/page?id=1", "error -2"), heard);
    }

    @Test
    public void afterTheMkSetupAPageRequestToAWebDnsHostIsFetchedThroughHttpDns() throws Exception {
        SDKMkSetup.INSTANCE.init(RuntimeEnvironment.getApplication());
        MDDNSEntrance.getInstance().addWhiteHostList(Collections.singletonList("web-dns.test"));
        MockDns.addHost("web-dns.test", "127.0.0.1");
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/javascript").setBody("ok()"));
        server.start(InetAddress.getLoopbackAddress(), 0);
        try {
            MKWebCommonActivity activity = open();
            Uri url = Uri.parse("http://web-dns.test:" + server.getPort() + "/a.js");
            WebResourceRequest request = new WebResourceRequest() {
                @Override public Uri getUrl() { return url; }
                @Override public boolean isForMainFrame() { return false; }
                @Override public boolean isRedirect() { return false; }
                @Override public boolean hasGesture() { return false; }
                @Override public String getMethod() { return "GET"; }
                @Override public Map<String, String> getRequestHeaders() { return Collections.singletonMap("Referer", "https://m.example/page?id=1"); }
            };
            WebResourceResponse response = Shadows.shadowOf(activity.webView).getWebViewClient().shouldInterceptRequest(activity.webView, request);
            assertEquals("text/javascript", response.getMimeType());
            assertEquals("ok()", Okio.buffer(Okio.source(response.getData())).readUtf8());
            assertEquals("https://m.example/page?id=1", server.takeRequest().getHeader("Referer"));
        } finally {
            server.shutdown();
        }
    }
}
