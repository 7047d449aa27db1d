package device

import app.ids.AppUtils

/** The device's values the web pages ask for, cached once read. */
object DeviceInfo {
    @JvmField @Volatile var simSerial: String? = null
    @JvmField @Volatile var brand: String? = null

    @JvmStatic
    fun getModel(): String? = AppUtils.getModel()
}
