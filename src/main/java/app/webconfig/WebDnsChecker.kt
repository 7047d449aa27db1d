/*
 * Decides whether a URL's host should take the Web DNS path, using rollout flags and a default
 * host list that are read lazily.
 */
package app.webconfig

import mkdns.SmartDnsMiddleware
import dns.DnsResolver
import app.util3.AppSdkHelper
import app.bitmap.CommonUtils as WebUrlHelper
import whitelist.WhiteHostList

object WebDnsChecker {

    /** ABTEST: 是否禁用 JS location.replace */
    private val jsLocationReplaceFlag: Lazy<Any> = lazy(FeatureFlagSupplier.disableJsLocationReplace)

    /** ABTEST: 是否使用新的 Clean WebView */
    @JvmField
    val newCleanWebviewFlag: Lazy<Any> = lazy(FeatureFlagSupplier.useNewCleanWebview)

    /** ABTEST: 是否在新 Clean WebView 上禁用 URL 检查 */
    private val disableCheckUrlFlag: Lazy<Any> = lazy(FeatureFlagSupplier.disableCheckUrlOnNewWebview)

    /** ABTEST: 是否使用 DNS 默认白名单列表 */
    @JvmField
    val useDefaultWhiteHostsFlag: Lazy<Any> = lazy(FeatureFlagSupplier.useDnsDefaultWhiteHosts)

    /** DNS 默认白名单列表 */
    @JvmField
    val defaultWhiteHosts: Lazy<Any> = lazy(FeatureFlagSupplier.dnsDefaultWhiteHosts)

    /**
     * 判断 URL 的 host 是否启用 Web DNS
     */
    @JvmStatic
    fun checkWebDnsEnabled(url: String?): Boolean {
        val host = WebUrlHelper.getHost2(url)
        if (host.isNullOrEmpty()) {
            return false
        }

        // 未启用默认白名单时，直接交由 DNS 组件判断
        if (!(useDefaultWhiteHostsFlag.value as Boolean)) {
            return SmartDnsMiddleware.getInstance().dns?.useDNS(host) ?: false
        }

        // Elvis binds tighter than ||, so a missing cloud service counts as false and the default
        // list is checked next; a true from the service skips loading that list.
        val dnsEnabled = WebUrlHelper.cloudService?.isWebDnsEnabledFor(host) ?: false || (defaultWhiteHosts.value as WhiteHostList).contains(host)
        if (dnsEnabled) {
            return true
        }

        try {
            val usableHosts = SmartDnsMiddleware.getInstance().dns?.getUsableHostList(host, false) ?: arrayOf();
            // Passes only if the DNS component offers a non-empty host other than the original, so
            // [host, ""] gives false.
            return usableHosts.filter{ !it.isNullOrEmpty() && it != host}.isNotEmpty()
        } catch (e: Exception) {
            AppSdkHelper.logInfo("FepConfigControlHelper", "checkWebDnsEnabled error: ${e.message}")
            return false
        }
    }

}
