package app.guide

import android.content.ComponentName

/**
 * What the route check saw after the pay app was started: whether the pay page came up, the
 * activity on top and the kind of page it is.
 */
class PayResult(
    @JvmField val success: Boolean,
    @JvmField val topComponent: ComponentName?,
    @JvmField val pageType: String?
)
