/*
 * Floating overlay view owned by FloatMonkService that can be dragged and closed by a tap. A press
 * records its time and position; moves beyond three pixels on both axes reposition the window
 * through WindowManager; a release within 100 ms of the press counts as a tap, which releases the
 * engine, stops the service and empties the tracker's listener list. setParams must be called
 * before any drag, since moves write into the stored layout params.
 */
package floatwindow.view;

import adcallback.AutoTracker;
import adcallback.ListenerRegistry;

import app.bridge.MwcEngine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talvetra.autotracker.android.sdk.floatwindow.service.FloatMonkService;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FloatWindowView extends FrameLayout {
    /**
     * Press state from the down event, read by later move and up events; downX and downY are
     * view-local coordinates.
     */
    public long downTime;
    public float downX;
    public float downY;
    public boolean clicked;
    /**
     * Window layout params; null until setParams is called.
     */
    public WindowManager.LayoutParams layoutParams;
    public final WindowManager windowManager;
    public final FloatMonkService service;

    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public FloatWindowView(FloatMonkService floatMonkService) {
        super(floatMonkService, null);
        windowManager = (WindowManager) floatMonkService.getSystemService("window");
        LayoutInflater.from(floatMonkService).inflate(2131493180, this);
        this.service = floatMonkService;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        int action = motionEvent.getAction();
        // MotionEvent action codes: 0 is down, 1 is up, 2 is move.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    float x2 = motionEvent.getX();
                    float y2 = motionEvent.getY();
                    // Both axes must move more than 3 px, so a purely horizontal or vertical drag
                    // leaves the window in place.
                    if (Math.abs(this.downX - x2) > 3.0f && Math.abs(this.downY - y2) > 3.0f) {
                        WindowManager.LayoutParams layoutParams = this.layoutParams;
                        // Subtracting the view-local press offset keeps the finger at the same
                        // spot in the view; e.g. raw x 500 with a press at x 40 places the window
                        // at x 460.
                        layoutParams.x = (int) (rawX - this.downX);
                        layoutParams.y = (int) (rawY - this.downY);
                        this.windowManager.updateViewLayout(this, layoutParams);
                        // A handled move returns false; every other path returns true.
                        return false;
                    }
                }
            } else {
                // a short press counts as a click that closes the float window
                if (System.currentTimeMillis() - this.downTime > 100) {
                    // Example: a release 150 ms after the press is not a click, while one after 80
                    // ms is.
                    this.clicked = false;
                } else {
                    this.clicked = true;
                }
                if (this.clicked) {
                    MwcEngine.getDefaultInstance().getClass();
                    MwcEngine.release(true);
                    this.service.stopService(new Intent(this.service, FloatMonkService.class));
                    ListenerRegistry registry = AutoTracker.registry;
                    CopyOnWriteArrayList copyOnWriteArrayList = registry.listeners;
                    if (copyOnWriteArrayList != null && !copyOnWriteArrayList.isEmpty()) {
                        // Removes entries from the end one at a time until the listener list is
                        // empty.
                        for (int i = registry.listeners.size() - 1; i >= 0; i--) {
                            registry.listeners.remove(registry.listeners.get(i));
                        }
                    }
                }
            }
        } else {
            this.downTime = System.currentTimeMillis();
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        }
        return true;
    }
}
