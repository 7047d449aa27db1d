package app.push

import android.content.Context

/** Whether the push connection records its ping statistics. */
object StatsConfig {
    @JvmField
    var enabled = true

    @JvmStatic
    fun isEnabled(context: Context): Boolean = enabled
}
