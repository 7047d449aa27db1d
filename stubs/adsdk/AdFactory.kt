// Stand-in for the union ad SDK's ad manager: makes the loader bound to an Activity.
package adsdk

import android.app.Activity

class AdFactory {
    fun createAdNative(activity: Activity): AdNative = AdNative(activity)
}
