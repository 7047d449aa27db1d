/*
 * Handles a tap on a popup menu row by loading that row's value into the browser page's WebView
 * and then closing the popup if it is showing.
 */
package ui.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import webview.helpers.BrowserPage;

import app.bridge.BridgeConstants;

import fep.report.DeviceInfo2;

import app.resource.CallbackAdapter;

/**
 * Popup menu item click listener.
 */
public final class PopupItemClickListener implements AdapterView.OnItemClickListener {

    /** Reference to the parent DeviceInfo2 that owns the popup menu. */
    public final DeviceInfo2 holder;

    public PopupItemClickListener(DeviceInfo2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The click is tracked first, so it is recorded even when a later check returns early.
        BridgeConstants.trackClick(view);
        // holder.model is read as a list of PopupItem indexed by row position; a null entry ends
        // the handling.
        PopupItem item = (PopupItem) ((ArrayList) holder.model).get(position);
        if (item == null) return;
        // With no CallbackAdapter on holder.architecture, nothing is loaded and the popup stays
        // open.
        CallbackAdapter callback = (CallbackAdapter) holder.architecture;
        if (callback == null) return;
        BrowserPage browserPage = (BrowserPage) callback.target0;
        browserPage.webView.loadUrl(item.value, null);
        // The popup that is dismissed belongs to the browser page's popupMenu, which is found
        // separately from holder. Its PopupWindow is held in the packageName field.
        DeviceInfo2 menu = browserPage.popupMenu;
        if (((PopupWindow) menu.packageName).isShowing()) {
            ((PopupWindow) menu.packageName).dismiss();
        }
    }
}
