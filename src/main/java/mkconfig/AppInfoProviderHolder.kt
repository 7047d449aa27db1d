package mkconfig

import coreconfig.ChannelMessageHandler
import coreconfig.VersionSupplier

/** The app's information as the MK core reads it: debug switch, version info, app id and UA config. */
class AppInfoProviderHolder(@JvmField val kind: Int) {
    var debugEnable = false
    var baseCoreInfo: VersionSupplier? = null
    var appId: String? = null
    var uaConfig: ChannelMessageHandler? = null
}
