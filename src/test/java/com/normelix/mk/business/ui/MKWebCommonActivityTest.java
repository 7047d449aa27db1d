package com.normelix.mk.business.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MKWebCommonActivityTest {
    @Test
    public void opensTheStartUrlInItsMkWebView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MKWebCommonActivity.class)
                .putExtra("param_start_url", "https://m.example/page?id=1")
                .putExtra("param_tool_bar_url", "https://m.example/bar");
        MKWebCommonActivity activity = Robolectric.buildActivity(MKWebCommonActivity.class, intent).setup().get();
        assertEquals("https://m.example/page?id=1", Shadows.shadowOf(activity.webView).getLastLoadedUrl());
    }
}
