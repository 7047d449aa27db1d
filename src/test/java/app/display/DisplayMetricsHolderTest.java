package app.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.util.DisplayMetrics;
import app.context.AppContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DisplayMetricsHolderTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void readsTheAppsDisplayMetricsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.sContext = app;
        DisplayMetrics metrics = DisplayMetricsHolder.INSTANCE.getDisplayMetrics();
        assertEquals(3f, metrics.density, 0f);
        assertEquals(1080, metrics.widthPixels);
        assertSame(metrics, DisplayMetricsHolder.INSTANCE.getDisplayMetrics());
    }
}
