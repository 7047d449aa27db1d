package configsync

import app.core.holder.SdkHolder

/** The config sync's manager; asking for it sets up the sync's logger and listeners. */
class ConfigSyncManager private constructor() {
    init {
        SdkHolder.getClient()
    }

    companion object {
        val instance by lazy { ConfigSyncManager() }
    }
}
