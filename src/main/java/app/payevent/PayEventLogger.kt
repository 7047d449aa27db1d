/*
 * Builds analytics event payloads and forwards each one to two optional sinks, the
 * payEventCallback in CommonUtils and toBAppLog in AppContext. Every event goes through logEvent.
 * It first runs fillParams to gather provider session values, fixed platform fields and the shared
 * commonParams, then adds the duration and the caller's own params. collectAppAvailability fills
 * commonParams from package checks, so events logged before it runs carry none of those fields.
 * The report methods only name the event and pass OcrPreviewListener.instance as the provider.
 */
package app.payevent

import android.content.Context
import app.bitmap.CommonUtils
import cashier.CjConfigStore
import app.context.AppContext
import app.device.SystemInfo
import install.AppInstallChecker
import app.elnedor.OcrPreviewListener
import text.StringUtils
import org.json.JSONObject

object PayEventLogger {
    /** The logger itself, as the pay launcher names it. */
    @JvmStatic
    val instance: PayEventLogger get() = this

    /**
     * Replaced wholesale by collectAppAvailability and merged last in fillParams, so its keys
     * override same-named constants and provider values.
     */
    var commonParams: JSONObject? = null
    /**
     * Read once when the object is first initialized and reused for every event.
     */
    val romVersion: String = SystemInfo.getRomVersion()

    fun logEvent(provider: OcrPreviewListener?, event: String?, params: JSONObject?) {
        val reportParams = JSONObject()
        // Keys are added in this order: fillParams, then client_duration, then caller params. A
        // later put with the same key overwrites the earlier one, so caller params win. A throw
        // here, such as a failed cast in fillParams, stops filling, but the event is still sent
        // with what was collected.
        try {
            fillParams(provider, reportParams)
            // With no provider the base is 0, so client_duration becomes the full current epoch
            // time in milliseconds rather than an elapsed span.
            val startTime = provider?.startTime ?: 0L
            val duration = System.currentTimeMillis() - startTime
            try { reportParams.put("client_duration", duration) } catch (e: Exception) {}
            val keys = params?.keys()
            if (keys != null) {
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = params?.opt(key)
                    if (key != null) {
                        try { reportParams.put(key, value) } catch (e: Exception) {}
                    }
                }
            }
        } catch (e: Throwable) {}

        // Each sink sits in its own try, so a failing or absent sink does not stop the other.
        try {
            CommonUtils.payEventCallback?.onEvent(event, reportParams)
        } catch (e: Throwable) {}

        try {
            AppContext.toBAppLog?.onEventV3(event, reportParams)
        } catch (e: Throwable) {}

        try {
            reportParams.toString()
        } catch (e: Throwable) {}
    }

    fun fillParams(provider: OcrPreviewListener?, target: JSONObject) {
        if (provider != null) {
            // These casts throw if the fields hold non-String values, and the throw ends filling
            // in logEvent's outer catch.
            val appId = provider.previewView as String?
            val bizId = provider.ocrCallback as String?
            try { target.put("merchant_id", bizId) } catch (e: Exception) {}
            try { target.put("app_id", appId) } catch (e: Exception) {}
            try { target.put("cj_source", "outer_pay") } catch (e: Exception) {}
            val sessionData = provider.sessionData as String?
            try { target.put("client_session_id", sessionData) } catch (e: Exception) {}
            val startTime = provider.startTime
            try { target.put("client_base_time", startTime) } catch (e: Exception) {}

            // The merchant and app ids select the stored cashier config; if none is found the biz
            // tag is null and the key is dropped.
            val cashierInfo = CjConfigStore.load(bizId, appId)
            val bizTag = cashierInfo?.getBizTag()
            try { target.put("cj_biz_tag", bizTag) } catch (e: Exception) {}

            // Both maps are copied, taking only non-null String keys; the constants written after
            // them overwrite any same-named entries.
            for ((key, value) in provider.stateData as LinkedHashMap<*, *>) {
                val name = key as String?
                if (name != null) {
                    try { target.put(name, value) } catch (e: Exception) {}
                }
            }
            for ((key, value) in provider.ocrController as LinkedHashMap<*, *>) {
                val name = key as String?
                if (name != null) {
                    try { target.put(name, value) } catch (e: Exception) {}
                }
            }
        }

        val outerAid = CommonUtils.userAgent
        try { target.put("outer_aid", outerAid) } catch (e: Exception) {}
        try { target.put("os_name", "android") } catch (e: Exception) {}
        try { target.put("app_platform", "native") } catch (e: Exception) {}
        try { target.put("sdk_verison", "1.1.0.9") } catch (e: Exception) {}
        try { target.put("params_for_special", "tppp") } catch (e: Exception) {}
        try { target.put("is_chaselight", 1) } catch (e: Exception) {}
        // userAgent is parsed to an Int: "1128" gives 1128, while blank or non-numeric text gives
        // null, which drops the aid key.
        val aid = CommonUtils.userAgent?.let {
            if (it.isBlank()) null else it.toIntOrNull()
        }
        try { target.put("aid", aid) } catch (e: Exception) {}
        val romVersion = this.romVersion
        try { target.put("rom_version", romVersion) } catch (e: Exception) {}

        val common = commonParams
        if (common != null) {
            val keys = common.keys()
            if (keys != null) {
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = common.opt(key)
                    if (key != null) {
                        try { target.put(key, value) } catch (e: Exception) {}
                    }
                }
            }
        }
    }

    fun reportPageShow(scene: String?) {
        val params = JSONObject()
        try { params.put("btm", scene) } catch (e: Exception) {}
        // Falls back to an empty string so launch_id is kept, since a null put would remove the
        // key.
        val launchId = OcrPreviewListener.instance?.sessionData as String? ?: ""
        try { params.put("launch_id", launchId) } catch (e: Exception) {}
        logEvent(OcrPreviewListener.instance, "btm_page_show", params)
    }

    fun reportProcess(processNode: String?, processEvent: String?, detailDesc: String = "", extra: JSONObject? = null) {
        // A supplied extra is mutated in place, so the caller's object keeps these keys
        // afterwards.
        val params = extra ?: JSONObject()
        try { params.put("process_node", processNode) } catch (e: Exception) {}
        try { params.put("process_desc", processEvent) } catch (e: Exception) {}
        try { params.put("detail_desc", detailDesc) } catch (e: Exception) {}
        // Putting null removes any ext_params the caller passed in extra.
        try { params.put("ext_params", null) } catch (e: Exception) {}
        logEvent(OcrPreviewListener.instance, "out_wallet_rd_process_desc", params)
    }

    fun collectAppAvailability(context: Context?) {
        // A null context leaves commonParams unchanged.
        if (context == null) return
        val params = JSONObject()
        val dyAvailable = AppInstallChecker.isSchemeAvailable(context, "melrevan://aweme")
        try { params.put("dy_available", dyAvailable) } catch (e: Exception) {}
        val liteAvailable = AppInstallChecker.isAppAvailable(context, "com.ss.android.ugc.aweme.lite", "ttcjpay://melrevan/awemelite", null)
        try { params.put("dy_lite_available", liteAvailable) } catch (e: Exception) {}
        val hotsoonAvailable = AppInstallChecker.isAppAvailable(context, "com.ss.android.ugc.live", "melrevan8663://melrevan/cashier", null)
        try { params.put("dy_hotsoon_available", hotsoonAvailable) } catch (e: Exception) {}

        val dyInfo = AppInstallChecker.getPackageInfo(context, "com.ss.android.ugc.aweme")
        if (dyInfo != null) {
            val keys = dyInfo.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // The prefix keeps the three packages' info fields apart in one flat object.
                val prefixed = StringUtils.concat("dy_pkg_", key)
                val value = dyInfo.opt(key)
                if (prefixed != null) {
                    try { params.put(prefixed, value) } catch (e: Exception) {}
                }
            }
        }
        val liteInfo = AppInstallChecker.getPackageInfo(context, "com.ss.android.ugc.aweme.lite")
        if (liteInfo != null) {
            val keys = liteInfo.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val prefixed = StringUtils.concat("dy_lite_pkg_", key)
                val value = liteInfo.opt(key)
                if (prefixed != null) {
                    try { params.put(prefixed, value) } catch (e: Exception) {}
                }
            }
        }
        val hotsoonInfo = AppInstallChecker.getPackageInfo(context, "com.ss.android.ugc.live")
        if (hotsoonInfo != null) {
            val keys = hotsoonInfo.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val prefixed = StringUtils.concat("dy_hotsoon_pkg_", key)
                val value = hotsoonInfo.opt(key)
                if (prefixed != null) {
                    try { params.put(prefixed, value) } catch (e: Exception) {}
                }
            }
        }
        // Replaces the previous set entirely; after this, every fillParams call merges these
        // fields.
        commonParams = params
    }

    fun reportException(msg: String) {
        val params = JSONObject()
        try { params.put("msg", msg) } catch (e: Exception) {}
        logEvent(OcrPreviewListener.instance, "out_wallet_rd_dy_pay_exception", params)
    }
}
