package com.talvetra.framework.glide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Glide;
import com.talvetra.framework.glide.diskcache.MomoDiskLruCacheWrapper;
import com.talvetra.framework.imageloader.ImageLoaderUtil;
import com.talvetra.quanquan.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MomoGlideModuleTest {
    @Test
    public void theImageLoaderStartAppliesTheAppGlideModule() {
        // Glide outlives a test's application: start this one as the process's first.
        Glide.tearDown();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        app.onCreate();

        // Glide and the image loader share the module's one disk cache, so the loader's disk
        // lookups are answered.
        assertTrue(Glide.get(app).getDiskCache() instanceof MomoDiskLruCacheWrapper);
        assertFalse(ImageLoaderUtil.isCachedInDisk("https://img.local/a.png", 0));
    }
}
