package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.normelix.mk.business.widget.MKSwipeRefreshLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshTest {
    private static MotionEvent touch(int action, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
    }

    /** Ends the spinner's running animation as the draw pass would. */
    private static void settle(MKSwipeRefreshLayout layout) {
        Animation animation = layout.circleView.getAnimation();
        Transformation transformation = new Transformation();
        animation.getTransformation(0, transformation);
        animation.getTransformation(60_000, transformation);
        layout.circleView.onAnimationEnd();
    }

    @Test
    public void pullingPastTheSpinnerRefreshesOnceItSettlesAndAShortPullDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MKSwipeRefreshLayout layout = new MKSwipeRefreshLayout(activity);
        layout.addView(new View(activity));
        activity.setContentView(layout);
        int[] refreshes = {0};
        layout.listener = () -> refreshes[0]++;
        shadowOf(Looper.getMainLooper()).idle();

        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60));
        settle(layout);
        assertFalse(layout.refreshing);
        assertEquals(0, refreshes[0]);

        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 900));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 900));
        settle(layout);
        assertTrue(layout.refreshing);
        assertEquals(1, refreshes[0]);
        assertTrue(layout.progress.isRunning());

        layout.setRefreshing(false);
        settle(layout);
        assertFalse(layout.progress.isRunning());
        assertEquals(View.GONE, layout.circleView.getVisibility());
    }
}
