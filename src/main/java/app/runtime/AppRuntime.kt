package app.runtime

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import app.context.AppContextHolder

/** Device state the readers share: the Wi-Fi service and its connection, and the cached sensor list (JSON). */
object AppRuntime {
    @JvmField
    var cachedArray: String? = null

    @JvmStatic
    val wifiManager: WifiManager?
        get() = AppContextHolder.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?

    @JvmStatic
    val wifiInfo: WifiInfo?
        get() = wifiManager?.connectionInfo

    /** The status number of a push command's content; -1 when it is not a number. */
    @JvmStatic
    fun parseStatus(content: String?): Int = content?.trim()?.toIntOrNull() ?: -1
}
