package com.mm.rifle

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageNameProviderTest {
    @Test
    fun namesPagesAndTurnsOffFileIoChecks() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        assertEquals(Activity::class.java.name, PageNameProviderAdapter(PageNameProviderImpl).getPageName(activity))
        assertNull(PageNameProviderAdapter(null).getPageName(activity))
        assertFalse(DynamicConfigImpl.get("clicfg_matrix_io_small_buffer_enable", true))
        assertTrue(DynamicConfigImpl.get("clicfg_other", true))
    }
}
