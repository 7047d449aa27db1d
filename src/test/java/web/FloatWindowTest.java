package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import adcallback.AutoTracker;

import com.talvetra.autotracker.android.sdk.floatwindow.service.FloatMonkService;

import floatwindow.FloatWindowState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    @Test
    public void aTapOnTheFloatWindowStopsTrackingAndDropsEveryListener() {
        FloatMonkService service = Robolectric.buildService(FloatMonkService.class).create().get();
        assertTrue(FloatWindowState.attached);
        assertEquals(2038, FloatWindowState.layoutParams.type);
        AutoTracker.registry.listeners.add("a");
        AutoTracker.registry.listeners.add("b");
        AutoTracker.registry.listeners.add("c");

        long now = SystemClock.uptimeMillis();
        FloatWindowState.floatView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        FloatWindowState.floatView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));

        assertTrue(AutoTracker.registry.listeners.isEmpty());
        assertEquals(FloatMonkService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
