package app.radar.perf

import app.context.AppContext
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PerfSamplerTest {
    @Test
    fun samplingFollowsRemoteRatiosAndClampsMemoryLimits() {
        AppContext.sContext = RuntimeEnvironment.getApplication()
        val remote = JSONObject("""{"anrUploadRatio":1.0,"lagUploadRatio":0,"slowUploadRatio":3,"memMaxRatioJava_H":0.2}""")
        PerfSampler.remoteConfig = remote
        PerfSampler.cachedConfig = JSONObject()
        for (key in listOf("anrUploadRatio", "lagUploadRatio", "slowUploadRatio", "memLeakUploadRatio")) {
            PerfSampler.decideSampling(key, remote)
        }
        PerfSampler.enabledRatios = PerfSampler.buildRatios()
        assertArrayEquals(arrayOf(PerfSampler.TYPE_ANR, PerfSampler.TYPE_SLOW), PerfSampler.getEnabledTypes())

        PerfSampler.refreshLimits()
        assertEquals(0.4, PerfSampler.limits.javaRatio, 1e-9)
    }
}
