package app.device

import app.context.AppContextHolder
import com.talvetra.quanquan.platform.SDKMMSecurityAPIImpl

/** The device id of the pay flow: the security SDK's mmuid (v3), "" when it has none. */
object DeviceIdUtils {
    @JvmStatic
    fun getDeviceId(): String = SDKMMSecurityAPIImpl.getMmuidV3(AppContextHolder.context) ?: ""
}
