package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;

import adapter.DefaultAdapter;
import app.ui.enhance.EnhanceView;

import com.normelix.mk.business.base.ui.MKWebView;

import host.config.MKHostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webfile.WebFileChooser;

@RunWith(RobolectricTestRunner.class)
public class HostConfigTest {
    @Test
    public void hostSuppliesTheEnhanceViewAndEachPageGetsItsOwnFileChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MKWebView webView = new MKWebView(activity);
        MKHostConfig host = new MKHostConfig() {
            @Override
            public EnhanceView getMKEnhanceView(Context context, String url, String fromUrl, MKWebView view, boolean disable) {
                return new EnhanceView(context, view) {
                    @Override
                    public void hideLoading() {
                    }
                };
            }
        };
        assertSame(webView, host.getMKEnhanceView(activity, "https://a.example", null, webView, false).getMkWebView());
        WebFileChooser first = (WebFileChooser) host.getWebChooseFile(activity);
        assertSame(activity, first.owner);
        assertEquals(0, first.state);
        assertNotSame(first, host.getWebChooseFile(activity));
        assertEquals(9, ((DefaultAdapter) host.getGlobalEventAdapter()).kind);
        assertEquals(14, ((DefaultAdapter) host.imageLoader()).kind);
    }
}
