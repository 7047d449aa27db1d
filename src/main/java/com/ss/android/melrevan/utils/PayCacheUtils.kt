package com.ss.android.melrevan.utils

/** When each partner and app last started a pay (elapsed realtime), to block repeats. */
object PayCacheUtils {
    @JvmField
    val lastInvokeTimes = HashMap<String, Long>()
}
