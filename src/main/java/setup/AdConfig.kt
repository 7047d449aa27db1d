package setup

import android.app.Application

/** Settings of the ad manager: the application it runs in. */
class AdConfig {
    @JvmField
    var application: Application? = null
}
