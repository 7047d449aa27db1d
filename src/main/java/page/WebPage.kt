package page

import android.app.Activity

/** A web page shown in an activity, and what its loading reported. */
class WebPage(@JvmField val activity: Activity) {
    @JvmField
    var loadFailed = false
    @JvmField
    var url: String? = null
    @JvmField
    var errorMessage: String? = null
}
