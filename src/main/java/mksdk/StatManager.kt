package mksdk

import mkconfig.AppInfoProviderHolder
import services.ServiceRegistry

/** The MK core's app information and services, and whether its setup has finished. */
object StatManager {
    @JvmField var appInfo: AppInfoProviderHolder? = null
    @JvmField var serviceRegistry: ServiceRegistry? = null
    @Volatile @JvmField var initialized = false
}
