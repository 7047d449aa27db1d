/*
 * Forwards bridge callbacks to the child handlers in one shared list, in list order, skipping null
 * entries. Lifecycle, permission, page and callback events go to every child. Activity results and
 * commands stop at the first child that reports them handled. Each method first checks
 * hasHandlers, so a null or empty list makes every call a no-op that returns false where a result
 * is due.
 */
package com.normelix.mk.core.jsbridge;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import webview.WebViewWrapper;

/**
 * Description 复合Handler
 * <p>
 * 将各回调依次分发给所有子 handler
 */
public final class CompositeBridgeHandler
        extends BridgeActivityHandler {
    /**
     * Raw list assigned from outside. Each element must be a BridgeActivityHandler or null, since
     * every loop casts its entries and any other type throws ClassCastException.
     */
    public ArrayList handlers;

    public CompositeBridgeHandler(WebViewWrapper webViewWrapper) {
        super(webViewWrapper);
    }

    /**
     * Covers both a list that was never assigned and an empty one.
     */
    public final boolean hasHandlers() {
        return handlers != null && handlers.size() > 0;
    }

    @Override
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A child keeping the base default calls its own onActivityResult and returns false, so
        // the loop goes on. Only a child override returning true ends it early and skips the later
        // children.
        if (hasHandlers()) {
            for (BridgeActivityHandler handle : (ArrayList<BridgeActivityHandler>) handlers) {
                if (handle != null && handle.handleActivityResult(requestCode, resultCode, data)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void insertCallback(String responseData, String callBack, String preloadData, String resultData) {
        if (hasHandlers()) {
            for (Iterator iterator = handlers.iterator(); iterator.hasNext(); ) {
                BridgeBase handler = (BridgeActivityHandler) iterator.next();
                if (handler == null) {
                    continue;
                }
                handler.insertCallback(responseData, callBack, preloadData, resultData);
            }
        }
    }

    /**
     * Broadcasts to all children with no early exit, unlike handleActivityResult, which does not
     * call this method.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (hasHandlers()) {
            for (BridgeActivityHandler handle : (ArrayList<BridgeActivityHandler>) handlers) {
                if (handle == null) {
                    continue;
                }
                handle.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Destroys every non-null child but leaves the list itself in place.
     */
    @Override
    public final void onDestroy() {
        if (hasHandlers()) {
            for (BridgeActivityHandler handle : (ArrayList<BridgeActivityHandler>) handlers) {
                if (handle == null) {
                    continue;
                }
                handle.onDestroy();
            }
        }
    }

    @Override
    public final void onPagePause() {
        if (hasHandlers()) {
            for (Iterator iterator = handlers.iterator(); iterator.hasNext(); ) {
                BridgeBase handler = (BridgeActivityHandler) iterator.next();
                if (handler == null) {
                    continue;
                }
                handler.onPagePause();
            }
        }
    }

    @Override
    public final void onPageResume() {
        if (hasHandlers()) {
            for (Iterator iterator = handlers.iterator(); iterator.hasNext(); ) {
                BridgeBase handler = (BridgeActivityHandler) iterator.next();
                if (handler == null) {
                    continue;
                }
                handler.onPageResume();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (hasHandlers()) {
            for (BridgeActivityHandler handle : (ArrayList<BridgeActivityHandler>) handlers) {
                if (handle == null) {
                    continue;
                }
                handle.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * With children [A, null, B], where A returns false and B returns true, A runs, the null is
     * skipped and B runs, giving true, and no child after B sees the command. A JSONException from
     * a child propagates and ends the loop.
     */
    @Override
    public final boolean runCommand(String command, String key, JSONObject args)
            throws JSONException {
        if (hasHandlers()) {
            for (Iterator iterator = handlers.iterator(); iterator.hasNext(); ) {
                BridgeBase handler = (BridgeActivityHandler) iterator.next();
                if (handler != null && handler.runCommand(command, key, args)) {
                    return true;
                }
            }
        }
        return false;
    }
}
