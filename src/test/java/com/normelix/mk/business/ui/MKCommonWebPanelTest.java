package com.normelix.mk.business.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.normelix.mk.business.base.ui.MKWebView;

import app.webview2.WebViewChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webview.helpers.WebLoadListenerDelegate;

@RunWith(RobolectricTestRunner.class)
public class MKCommonWebPanelTest {
    private static final String URL = "https://m.example/panel?_ui_web_panel=1";

    private MKWebViewWrapper open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MKCommonWebPanelActivity.class)
                .putExtra("param_start_url", URL);
        return Robolectric.buildActivity(MKCommonWebPanelActivity.class, intent).setup().get()
                .getViewBinding().webViewWrapper;
    }

    @Test
    public void pageEventsReachTheHelperThePageAndTheLayoutWatch() {
        MKWebViewWrapper wrapper = open();
        MKWebView view = wrapper.getMkWebView();
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, URL, null);
        assertEquals(URL, wrapper.helper.currentUrl);
        assertFalse(wrapper.pageLoadNotified);

        client.onPageFinished(view, URL);
        assertTrue(wrapper.pageLoadNotified);
        Object watch = wrapper.pageLoadListener.getLayoutListener();
        assertNotNull(watch);
        client.onPageFinished(view, URL + "#2");
        assertSame(watch, wrapper.pageLoadListener.getLayoutListener());
        WebViewChromeClient page = (WebViewChromeClient) ((WebLoadListenerDelegate) view.webViewListeners.get(0)).getDelegate();
        assertEquals(URL + "#2", page.host.currentUrl);

        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Panel");
        assertEquals("Panel", wrapper.helper.titleHolder.titleView.text);
        assertEquals("Panel", page.host.container.titleBar.getTitle().toString());
    }

    @Test
    public void backWithHistoryGoesBackInThePanelsWebView() {
        MKWebViewWrapper wrapper = open();
        shadowOf(wrapper.getMkWebView()).setCanGoBack(true);
        ((MKCommonWebPanelActivity) wrapper.hostContainer()).onBackPressed();
        assertEquals(1, shadowOf(wrapper.getMkWebView()).getGoBackInvocations());
        assertFalse(wrapper.hostContainer().isFinishing());
    }

    @Test
    public void aGoneRenderProcessIsReloadedOnlyWhileTheViewLives() {
        MKWebViewWrapper wrapper = open();
        MKWebView view = wrapper.getMkWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertTrue(client.onRenderProcessGone(view, null));
        assertEquals(1, shadowOf(view).getReloadInvocations());
        view.destroy();
        client.onRenderProcessGone(view, null);
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }
}
