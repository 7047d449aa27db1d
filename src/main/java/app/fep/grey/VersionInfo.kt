package app.fep.grey

/**
 * Version entry.
 *
 * @property tag Version tag
 * @property version Version number
 * @property type Version type
 */
data class VersionInfo(
    val tag: String,
    val version: Long,
    val type: Int,
)
