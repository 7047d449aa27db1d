package app.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.context.AppContext;

@RunWith(RobolectricTestRunner.class)
public class CacheSharedPrefsFactoryTest {
    @Test
    public void opensTheCoreCacheFileOfTheAppContext() {
        Context app = RuntimeEnvironment.getApplication();
        AppContext.sContext = app;
        CacheSharedPrefsFactory.instance.invoke().edit().putString("k", "v").commit();
        assertEquals("v", app.getSharedPreferences("sp_mk_core_cache", Context.MODE_PRIVATE).getString("k", null));
    }
}
