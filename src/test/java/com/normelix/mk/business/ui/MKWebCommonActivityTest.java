package com.normelix.mk.business.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
}
