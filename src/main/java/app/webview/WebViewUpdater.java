/*
 * Routes webview update checks. When the requestDispatchEnable config value passes
 * AppInstallChecker.matches, each check becomes a delayed PendingTask on TaskManager. Otherwise
 * the record found by SubscribeHelper is only logged. removePending drops a queued task by key
 * under the TaskManager lock and then asks the manager to process.
 */
package app.webview;

import app.update.BridgeMessage;

import java.util.HashMap;

import observers.ObserverHub;

import app.flow.ConfigManager;

import app.install.AppInstallChecker;

import app.offline.task.TaskManager;

import app.util.SubscribeHelper;

import app.util3.AppSdkHelper;

import app.pending.PendingTask;

import app.report.ReportType;

public final class WebViewUpdater {

    public static final WebViewUpdater instance = new WebViewUpdater();
    public static final HashMap pending = new HashMap<>();

    public static void checkUpdate(final String bid, final String url, final Boolean needWebview) {
        // On the dispatch path the request is queued as a type 2 report with delayMs of 500, and
        // nothing is logged.
        if (WebViewUpdater.isDispatchEnabled()) {
            ReportType reportType = new ReportType();
            reportType.bid = bid;
            reportType.url = url;
            needWebview.booleanValue();
            reportType.type = 2;
            reportType.delayMs = 500;
            PendingTask pendingTask = new PendingTask(reportType, 0);
            TaskManager.instance.submit(pendingTask);
            return;
        }
        BridgeMessage result;
        // On the fallback path lookup may return null, and in that case every logged field prints
        // null.
        result = SubscribeHelper.lookup(bid, url);
        final StringBuilder append = new StringBuilder("executeCheckUpdate\uff1abid=");
        AppSdkHelper.logInfo("MK---WebView", append.append((result != null) ? result.bid : null).append(" url=").append((result != null) ? result.url : null).append("  baseVersion=").append((result != null) ? result.baseVersion : null).append(" version=").append((result != null) ? Long.valueOf(result.getVersion()) : null).toString());
    }

    public static boolean isDispatchEnabled() {
        ObserverHub.Companion.getInstance().ensureInitialized();
        Integer integer = 0;
        // The hub is initialised before the store is read, and 0 is the default when
        // requestDispatchEnable has no entry.
        return AppInstallChecker.matches(ConfigManager.instance.getStore().get("requestDispatchEnable", integer), false);
    }

    public static void removePending(final WebViewUpdater updater, String key, final int mask) {
        // Bit 1 of mask discards the given key; with mask 1, for example, nothing is removed but
        // process still runs when dispatch is enabled.
        if ((mask & 1) != 0) {
            key = null;
        }
        if (isDispatchEnabled()) {
            final TaskManager manager = TaskManager.instance;
            synchronized (manager) {
                // The size check and the removal both run under the manager lock, and process is
                // called only after that lock is released.
                if (key != null && TaskManager.tasks.size() > 0) {
                    TaskManager.tasks.remove(key);
                }
            }
            manager.process();
        }
    }
}
