/*
 * Keeps the sampling state of a performance monitor in one singleton. refreshLimits turns
 * remoteConfig into clamped memory ratios and lag and activity thresholds. decideSampling makes a
 * per-key random on/off decision from a remote rate and records it in cachedConfig. isOpen and
 * buildRatios read those decisions into an UploadRatios, and getEnabledTypes lists the type codes
 * that enabledRatios allows. cachedConfig must be set before decideSampling, isOpen or buildRatios
 * run, since they dereference it with !!.
 */
package app.radar.perf

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.context.AppContextHolder
import app.radar.config.SampleLimits
import app.radar.config.UploadRatios
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.random.Random

internal object PerfSampler {

    const val TYPE_ANR = 1
    const val TYPE_LAG = 2
    const val TYPE_SLOW = 3
    const val TYPE_MEM_LEAK = 4
    const val TYPE_MEM_PEAK = 5

    /**
     * Opened when the object is first used, so AppContextHolder.context must already be set by
     * then.
     */
    val prefs: SharedPreferences =
        AppContextHolder.context.getSharedPreferences("radar_perform_sp", Context.MODE_PRIVATE)
    /**
     * These defaults stay in force until refreshLimits runs with a remote config.
     */
    val limits = SampleLimits().apply {
        javaRatio = 0.5
        nativeRatio = 0.5
        lagMillis = 240
        activityMillis = 200
    }

    var remoteConfig: JSONObject? = null
    @Volatile
    var cachedConfig: JSONObject? = null
    var loaded = false
    var enabledRatios: UploadRatios? = null;
    var fallbackRatios: UploadRatios? = null;

    fun isOpen(key: String): Boolean {
        val cfg = cachedConfig!!
        return cfg.optBoolean("${key}_is_open")
    }

    /**
     * Returns null when enabledRatios is unset; otherwise codes come in fixed order, so anr and
     * slow on gives [1, 3].
     */
    fun getEnabledTypes(): Array<Int>? {
        val ratios: UploadRatios = enabledRatios ?: return null
        val list: MutableList<Int> = ArrayList()
        if (ratios.anr) list.add(TYPE_ANR)
        if (ratios.lag) list.add(TYPE_LAG)
        if (ratios.slow) list.add(TYPE_SLOW)
        if (ratios.memLeak) list.add(TYPE_MEM_LEAK)
        if (ratios.memPeak) list.add(TYPE_MEM_PEAK)
        return list.toTypedArray()
    }

    /**
     * Compares era, year and day of year in the default time zone, so 23:59 and 00:01 of the next
     * day differ, and a stored time of 0 never matches today.
     */
    fun isSameDay(millis1: Long, millis2: Long): Boolean {
        try {
            val calendar1 = Calendar.getInstance()
            val calendar2 = Calendar.getInstance()
            calendar1.timeInMillis = millis1
            calendar2.timeInMillis = millis2
            return calendar1[Calendar.ERA] == calendar2[Calendar.ERA] &&
                    calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] &&
                    calendar1[Calendar.DAY_OF_YEAR] == calendar2[Calendar.DAY_OF_YEAR]
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * With no remote config this returns 0.0 regardless of defaultValue. Otherwise a missing key
     * gives defaultValue, and the result is clamped to [0, 1], so 1.7 becomes 1.0.
     */
    fun getClampedRatio(key: String, defaultValue: Double): Double {
        val remote = remoteConfig ?: return 0.0
        return min(1.0, max(0.0, remote.optDouble(key, defaultValue)))
    }

    fun refreshLimits() {
        if (remoteConfig == null) return
        // The value is clamped first to [0, 1] and then to [0.4, 0.9], and the _H keys apply from
        // API 26 up; a remote 0.95 gives 0.9.
        limits.javaRatio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            min(0.9, max(0.4, getClampedRatio("memMaxRatioJava_H", 0.4)))
        } else {
            min(0.9, max(0.4, getClampedRatio("memMaxRatioJava_L", 0.6)))
        }
        limits.nativeRatio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            min(0.9, max(0.4, getClampedRatio("memMaxRatioNative_H", 0.6)))
        } else {
            min(0.9, max(0.4, getClampedRatio("memMaxRatioNative_L", 0.4)))
        }
        // Never below 240: a remote lag of 100 gives 240, while 500 stays 500.
        limits.lagMillis = max(240L, remoteConfig?.let { it.optLong("lag", 240L) } ?: 0L)
        limits.activityMillis = max(200L, remoteConfig?.let { it.optLong("activity", 200L) } ?: 0L)
    }

    fun decideSampling(key: String, config: JSONObject) {
        cachedConfig.toString()
        // For key "anrUploadRatio", the state lives in cachedConfig as anrUploadRatio_is_open,
        // anrUploadRatio_rate and anrUploadRatio_previousCalculateTimeMillis.
        val prevCalculateKey = "${key}_previousCalculateTimeMillis"
        val isOpenKey = "${key}_is_open"
        val rateKey = "${key}_rate"
        cachedConfig!!.optBoolean(isOpenKey)
        if (config.has(key)) {
            val prevTime = cachedConfig!!.optLong(prevCalculateKey, 0)
            val now = System.currentTimeMillis()
            val rate = getClampedRatio(key, 0.0)
            val sameDay: Boolean = isSameDay(now, prevTime)
            val savedRate = cachedConfig!!.optDouble(rateKey)
            val sameRate = cachedConfig!!.has(rateKey) && abs(savedRate - rate) < 1e-6
            // The draw is repeated only on a new day or a changed rate, so one rate keeps one
            // decision for the day.
            if (!sameDay || !sameRate) {
                val open = if (rate <= 0.0) false
                else if (rate >= 1.0) true
                else {
                    val s = rate.toString()
                    // factor is 10 to the power of the number of digits after the point in the
                    // rate's text: 0.25 gives 100, and the key opens when nextInt(100) is below
                    // 25.
                    val factor = 10.0.pow((s.length - s.indexOf('.') - 1).toDouble()).toInt()
                    Random.nextInt(factor) < (rate * factor).toInt()
                }
                try {
                    cachedConfig!!.put(isOpenKey, open)
                    cachedConfig!!.put(prevCalculateKey, now)
                    cachedConfig!!.put(rateKey, rate)
                } catch (e: JSONException) {
                }
            }
        }
    }

    /**
     * A key never decided reads false, since optBoolean defaults to false.
     */
    fun buildRatios(): UploadRatios {
        return UploadRatios(
            isOpen("anrUploadRatio"),
            isOpen("lagUploadRatio"),
            isOpen("slowUploadRatio"),
            isOpen("memLeakUploadRatio"),
            isOpen("memPeakUploadRatio")
        )
    }
}
