package com.ss.android.melrevan.base

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

/** The cashier's open activities, oldest first. */
object ActivityStackHolder {
    @JvmField
    val stack: Lazy<MutableList<Activity>> = lazy { CopyOnWriteArrayList<Activity>() }

    val activityStack: List<Activity>
        get() = stack.value
}
