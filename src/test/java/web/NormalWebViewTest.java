package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.normelix.mk.business.ui.NormalWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NormalWebViewTest {
    @Test
    public void backWalksThePageHistoryThenClosesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalWebViewActivity.class)
                .setData(Uri.parse("https://a.example/1"));
        NormalWebViewActivity activity = Robolectric.buildActivity(NormalWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.binding.webView;
        assertEquals("https://a.example/1", webView.getUrl());
        shadowOf(webView).pushEntryToHistory("https://a.example/1");
        shadowOf(webView).pushEntryToHistory("https://a.example/2");

        activity.binding.backIcon.performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.binding.backIcon.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePagesTitleShowsInTheTitleBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalWebViewActivity.class)
                .setData(Uri.parse("https://a.example/1"));
        NormalWebViewActivity activity = Robolectric.buildActivity(NormalWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.binding.webView;
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Help");
        assertEquals("Help", ((TextView) activity.binding.titleView).getText().toString());
    }
}
