/*
 * Immutable set of four optional injection settings whose hash is computed by hand in a fixed
 * field order.
 */
package app.webconfig

data class InjectedScriptConfig(
    val mkPageLoadStartInject: String?,
    val mkPageLoadFinishInject: String?,
    val bidWhiteList: Set<*>?,
    val mkOpenThirdPartUrlInjection: String?
) {
    override fun hashCode(): Int {
        // Folds bidWhiteList, then the three strings, with factor 31, each null adding 0, so an
        // all-null config hashes to 0.
        var result = bidWhiteList?.hashCode() ?: 0
        result = result * 31 + (mkPageLoadStartInject?.hashCode() ?: 0)
        result = result * 31 + (mkPageLoadFinishInject?.hashCode() ?: 0)
        result = result * 31 + (mkOpenThirdPartUrlInjection?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InjectedScriptConfig(bidWhiteList=$bidWhiteList, mkPageLoadStartInject=$mkPageLoadStartInject, mkPageLoadFinishInject=$mkPageLoadFinishInject, mkOpenThirdPartUrlInjection=$mkOpenThirdPartUrlInjection)"
    }
}
