/*
 * Tracks whether the app is in the foreground by counting started activities across lifecycle
 * callbacks. The first start hands control to SessionManager.activate. The last stop disables
 * uploading on the shared LogBuffer and forces an upload through the NfcGateway, creating either
 * lazily if SessionManager has none yet.
 */
package app.task3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.dns.NfcGateway;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public int startedCount = 0; // 已启动的 Activity 数, 0 表示处于后台

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Pre-increment tests the new count, so only the 0 to 1 step activates and later starts do
        // nothing.
        if (++startedCount == 1) {
            SessionManager.getInstance().activate();   // 进入前台
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            // 进入后台
            SessionManager manager = SessionManager.getInstance();
            // Throws NullPointerException if AppGlobals.handler is unset, before the LogBuffer
            // constructor, which also reads it, runs.
            AppGlobals.warmUp();
            if ((LogBuffer) manager.uploadState == null) {
                manager.uploadState = new LogBuffer();
            }
            ((LogBuffer) manager.uploadState).uploadEnabled = false;
            AppGlobals.fallbackConfig.getClass();
            if ((NfcGateway) manager.sessionData == null) {
                manager.sessionData = new NfcGateway(22);
            }
            ((NfcGateway) manager.sessionData).forceUploadMMFile();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
