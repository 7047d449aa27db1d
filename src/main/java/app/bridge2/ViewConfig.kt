/*
 * Bundles a view's start URL, popup flag and user agent, printing under the SDKMK-prefixed name.
 */
package app.bridge2

/**
 * View configuration data class
 */
data class ViewConfig(
    val urlString: String,
    val popup: Boolean,
    val userAgent: String,
) {
    override fun toString(): String = "SDKMKViewConfig(urlString=$urlString, popup=$popup, userAgent=$userAgent)"
}
