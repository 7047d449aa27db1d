package app.config

/**
 * A config from the config service, as AppUtils.parseConfig reads it: its version [hash], whether
 * clients must apply it ([needUpdate]), the switches, the MK config, the page rules, the recommend
 * config, and the [rawData] text it was read from (what is saved to disk).
 */
class ParsedConfig(
    @JvmField val hash: String,
    @JvmField val needUpdate: Boolean,
    @JvmField val switchMap: Map<String, Any?>,
    @JvmField val mkConfig: Map<*, *>,
    @JvmField val rules: MutableMap<*, *>,
    @JvmField val recommendConfig: Map<*, *>,
    @JvmField val rawData: String,
)
