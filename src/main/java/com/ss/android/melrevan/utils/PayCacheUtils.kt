package com.ss.android.melrevan.utils

/** When each merchant app (partner id + app id) last started the cashier, by the elapsed-time clock. */
object PayCacheUtils {
    @JvmField
    val lastInvokeTimes = HashMap<String, Long>()
}
