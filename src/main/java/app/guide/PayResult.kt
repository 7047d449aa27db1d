package app.guide

import android.content.ComponentName

/**
 * How a Douyin pay launch went: whether it succeeded, which activity was on top afterwards and the
 * kind of page that activity is.
 */
class PayResult(
    @JvmField val success: Boolean,
    @JvmField val topComponent: ComponentName?,
    @JvmField val pageType: String? = null
)
