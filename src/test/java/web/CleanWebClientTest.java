package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.normelix.mk.business.ui.NormalWebViewActivity;
import com.talvetra.quanquan.platform.AppApiImpl;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleanWebClientTest {
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The MK setup hands the app's clean-web client to the pages: a whitelisted _mk_target link opens a new page. */
    @Test
    public void aWhitelistedMkTargetLinkOpensInANewPageAndClosesThisOne() {
        Application app = RuntimeEnvironment.getApplication();
        new AppApiImpl(app).initAPP();
        NormalWebViewActivity page = Robolectric.buildActivity(NormalWebViewActivity.class,
                new Intent(app, NormalWebViewActivity.class).setData(Uri.parse("https://m.example/1"))).setup().get();
        WebView webView = (WebView) page.binding.webView;
        String link = "https://m.example/2?_bid=b&_mk_target=1&_mk_close=1";

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(link)));

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getDataString());
        assertTrue(page.isFinishing());
    }
}
