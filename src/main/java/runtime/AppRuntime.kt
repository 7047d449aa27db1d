package runtime

import com.talvetra.quanquan.sdk_setup.SDKConfig
import org.json.JSONArray

/** Values of the running app that the MK web config reads. */
object AppRuntime {
    /** The hosts that the app's DNS serves by default (SDKConfig.Dns), as a JSON array. */
    @JvmStatic
    fun getDefaultWhiteHostsJson(): String = JSONArray(SDKConfig.Dns.INSTANCE.getWHITE_HOST_LIST()).toString()
}
