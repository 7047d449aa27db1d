package app.task3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.dns.NfcGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void uploadsStopOnlyWhenTheLastActivityStops() {
        AppGlobals.handler = new NfcGateway(22);
        AppGlobals.fallbackConfig = new logoptions.EnumLookupHelperD();
        ActivityTracker tracker = new ActivityTracker();
        Activity a = Robolectric.buildActivity(Activity.class).get();
        tracker.onActivityStarted(a);
        tracker.onActivityStarted(a);
        tracker.onActivityStopped(a);
        LogBuffer buffer = (LogBuffer) SessionManager.getInstance().uploadState;
        assertTrue(buffer.uploadEnabled);
        tracker.onActivityStopped(a);
        assertFalse(buffer.uploadEnabled);
    }
}
