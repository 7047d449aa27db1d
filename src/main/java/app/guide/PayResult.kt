package app.guide

import android.content.ComponentName

/** How a Douyin pay launch went: whether it succeeded, and which activity was on top afterwards. */
class PayResult(@JvmField val success: Boolean, @JvmField val topComponent: ComponentName?)
