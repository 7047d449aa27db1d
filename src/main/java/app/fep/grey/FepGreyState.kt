package app.fep.grey

/**
 * Grey state result.
 *
 * @property url URL
 * @property greyState Grey state, -1 by default
 * @property localVersion Local version number
 * @property matchedVersion The matched version entry
 * @property greyRule The grey rule
 * @property isSameVersion Whether the matched version equals the local version
 */
data class FepGreyState(
    val url: String,
    val greyState: Int = -1,
    val localVersion: Long = 0,
    val matchedVersion: VersionInfo? = null,
    val greyRule: GreyRule? = null,
    val isSameVersion: Boolean = false,
)
