/*
 * Shows a floating view over other apps for as long as the service lives. onCreate stores the
 * service in the static FloatWindowState and builds the layout parameters. It then creates a
 * FloatWindowView, adds it through the window manager and marks it attached. onDestroy removes the
 * view only when it was marked attached and is still attached to a window. The window manager,
 * view and parameters live in those shared statics, where other code can reach them.
 */
package com.talvetra.autotracker.android.sdk.floatwindow.service;

import floatwindow.FloatWindowState;

import floatwindow.view.FloatWindowView;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;

public class FloatMonkService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        FloatWindowState.owner.service = this;
        FloatWindowState.layoutParams = new WindowManager.LayoutParams();
        // A window manager already held in the shared state is kept; only a missing one is fetched
        // through the "window" system service name.
        if (FloatWindowState.windowManager == null) {
            FloatWindowState.windowManager = (WindowManager) getSystemService("window");
        }
        FloatWindowState.viewManager = FloatWindowState.windowManager;
        FloatWindowState.floatView = new FloatWindowView(this);
        // The window type depends on the API level: 26 and above get one type and older releases
        // another.
        if (Build.VERSION.SDK_INT >= 26) {
            FloatWindowState.layoutParams.type = 2038;
        } else {
            FloatWindowState.layoutParams.type = 2002;
        }
        FloatWindowState.layoutParams.format = 1;
        FloatWindowState.layoutParams.flags = 40;
        FloatWindowState.layoutParams.width = -2;
        FloatWindowState.layoutParams.height = -2;
        FloatWindowState.layoutParams.gravity = 8388659;
        // The view is given the same params object that is passed to addView below.
        FloatWindowState.floatView.setParams(FloatWindowState.layoutParams);
        FloatWindowState.viewManager.addView(FloatWindowState.floatView, FloatWindowState.layoutParams);
        FloatWindowState.attached = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (FloatWindowState.floatView != null && FloatWindowState.windowManager != null) {
            boolean attachedToWindow = FloatWindowState.floatView.isAttachedToWindow();
            // Both conditions are needed because WindowManager.removeView throws on a view that is
            // not attached to it.
            if (FloatWindowState.attached && attachedToWindow && FloatWindowState.windowManager != null) {
                FloatWindowState.windowManager.removeView(FloatWindowState.floatView);
            }
        }
    }
}
