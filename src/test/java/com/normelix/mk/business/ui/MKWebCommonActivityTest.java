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

import com.normelix.mk.business.widget.MKSwipeRefreshLayout;

import app.im.convert.ImageLoader;
import app.ui.enhance.LoadingEnhanceView;
import com.talvetra.quanquan.sdk_setup.SDKMkSetup;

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
}
