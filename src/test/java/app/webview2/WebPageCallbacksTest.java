package app.webview2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.resource.CallbackAdapter;

import com.normelix.mk.business.base.ui.MKWebView;

import fep.report.DeviceInfo2;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.popup.PopupItem;
import ui.popup.PopupItemClickListener;
import webview.helpers.BrowserPage;

@RunWith(RobolectricTestRunner.class)
public class WebPageCallbacksTest {
    @Test
    public void visualStateCompleteReportsThePageAsFinished() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MKWebView webView = new MKWebView(activity);
        webView.loadUrl("https://page.example/a");
        String[] finished = new String[1];
        webView.webViewCallback = new WebViewCallback() {
            public void onError(int code, String str, String str2) {}
            public void onPageFinished(String url) { finished[0] = url; }
            public void onScriptResult(String str, boolean result) {}
            public void onTitleReceived(String str) {}
        };
        new PostVisualStateCallback(webView).onComplete(7);
        assertEquals("https://page.example/a", finished[0]);
    }

    @Test
    public void popupItemClickLoadsItsUrlAndClosesTheMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserPage page = new BrowserPage();
        page.webView = new MKWebView(activity);
        PopupWindow window = new PopupWindow(new TextView(activity), 100, 100);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        page.popupMenu = new DeviceInfo2();
        page.popupMenu.packageName = window;
        ArrayList<PopupItem> items = new ArrayList<>();
        for (String url : new String[] {"https://page.example/share", "https://page.example/help"}) {
            PopupItem item = new PopupItem();
            item.value = url;
            items.add(item);
        }
        DeviceInfo2 holder = new DeviceInfo2();
        holder.model = items;
        holder.architecture = new CallbackAdapter(page, 0);
        org.junit.Assert.assertTrue(window.isShowing());
        new PopupItemClickListener(holder).onItemClick(null, null, 1, 1);
        assertEquals("https://page.example/help", shadowOf(page.webView).getLastLoadedUrl());
        assertFalse(window.isShowing());
    }
}
