package config.model

/**
 * A config fetched from the config service: [path] holds its raw text as it is saved to disk, [hash]
 * identifies the version, and [forceUpdate] asks clients to apply it even on a plain poll.
 */
class ParsedConfig(
    @JvmField val path: String?,
    @JvmField val hash: String?,
    @JvmField val forceUpdate: Boolean = false,
)
