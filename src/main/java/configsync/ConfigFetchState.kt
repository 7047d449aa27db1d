package configsync

import app.flow.ConfigManager

/** One config fetch of [manager]: mode 2 always applies the fetched config, other modes only when it must be applied. */
class ConfigFetchState(@JvmField val manager: ConfigManager, @JvmField val mode: Int)
