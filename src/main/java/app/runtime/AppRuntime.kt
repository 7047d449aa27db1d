package app.runtime

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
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

    /** A binder of stat services; kind 3 binds from the foreground, 4 from the background. */
    operator fun invoke(kind: Int) = ServiceBinder(kind)

    class ServiceBinder(@JvmField val kind: Int) {
        /** Binds the service class [serviceName] of the app; the connection, or null when it cannot be bound. */
        fun bindService(intent: Intent?, context: Context?, serviceName: String?): ServiceConnection? {
            if (context == null || serviceName == null) return null
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
                override fun onServiceDisconnected(name: ComponentName?) {}
            }
            val flags = if (kind == 3) Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT else Context.BIND_AUTO_CREATE
            val bound = context.bindService(intent ?: Intent().setClassName(context, serviceName), connection, flags)
            return if (bound) connection else null
        }
    }
}
