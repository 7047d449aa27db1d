/*
 * Obtains a device OAID through MdidSdkHelper and reports it to one stored listener. getDeviceIds
 * loads a certificate once, from an online file when its version beats the local one and from
 * assets otherwise. It then starts the SDK with this object as callback, so results flow through
 * onSupport. When the ID is limited but permission can be requested, onSupport caches the values
 * and asks. A denial returns the cached values, while a grant restarts the lookup.
 */
package com.talvetra.quanquan.oaid

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.bitmap.CommonUtils
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IPermissionCallbackListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bun.miitmdid.pojo.IdSupplierImpl
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

object OAidManager : IIdentifierListener, IPermissionCallbackListener {

    const val OAID_LOCAL_CERT_VERSION = 1
    var onlineOAidCertInfo: OAidCertInfo? = null
    private const val TAG = "OAidManager"
    private const val ASSET_FILE_NAME_CERT = "com.talvetra.ttqchat.cert.pem"
    /**
     * Set from InitCert's result. While false, each getDeviceIds call reloads and resubmits the
     * certificate; once true, certificate loading is skipped.
     */
    private var certInit = false

    /**
     * 是否打开SDK日志开关，默认为true
     */
    private var sdkLogOn = true  // todo 是否关闭日志

    /**
     * 缓存回调结果, 在onDenied()/onAskAgain()的时候使用
     */
    private var savedIsSupported = false
    private var savedIsLimited = false
    private var savedOAID: String? = null
    /**
     * Only the latest listener is kept, since each getDeviceIds call replaces it, and every later
     * callback goes to that one.
     */
    private var oAidListener: OAidListener? = null

    private fun getDeviceIdsInternal(context: Context, listener: OAidListener) {
        var certContent: String? = ""
        if (!certInit) {
            //没有线上证书或线上证书版本不高于本地版本时，使用assets中的证书
            if (onlineOAidCertInfo == null || onlineOAidCertInfo!!.version <= OAID_LOCAL_CERT_VERSION) {
                certContent = loadPemFromAssetFile(context)
            } else {
                val cert = OAidManager.onlineOAidCertInfo
                // A null filePath becomes an empty path, which readFileText turns into empty
                // content and so into the asset fallback below.
                val filePath =
                    if (cert != null && cert.filePath != null) cert.filePath else ""
                certContent = readFileText(filePath)
                //如果有问题加载备份版本
                if (TextUtils.isEmpty(certContent)) {
                    certContent = loadPemFromAssetFile(context)
                }
            }
            certInit = MdidSdkHelper.InitCert(context, certContent)
        }
        //保存回调，供结果回调时使用
        oAidListener = listener
        //设置接口超时时间
        try {
            // Errors from setting the timeout are ignored, so SDK startup still goes ahead.
            MdidSdkHelper.setGlobalTimeout(5000)
        } catch (ignored: Exception) {
        }
        // Passing this object as the listener makes results arrive through onSupport. The returned
        // code only says how the start went.
        val errCode =
            MdidSdkHelper.InitSdk(context, sdkLogOn, true, false, false, this)
        val idSupplier: IdSupplier = IdSupplierImpl()
        // Codes whose logs report a failure call onSupport directly with a new IdSupplierImpl, so
        // the listener still gets an answer. The delayed and ok codes only log, and unknown codes
        // log without notifying anyone.
        when (errCode) {
            1008616 -> {
                Log.e(
                    TAG,
                    "cert not init or check not pass"
                )
                onSupport(idSupplier)
            }

            1008614 -> Log.e(
                TAG,
                "result delay (async)"
            )

            1008610 -> Log.e(
                TAG,
                "result ok (sync)"
            )

            1008612 -> {
                Log.e(
                    TAG,
                    "device not supported"
                )
                onSupport(idSupplier)
            }
            1008611 -> {
                Log.e(
                    TAG,
                    "manufacturer not supported"
                )
                onSupport(idSupplier)
            }
            1008613 -> {
                Log.e(
                    TAG,
                    "failed to load config file"
                )
                onSupport(idSupplier)
            }
            1008615 -> {
                Log.e(
                    TAG,
                    "sdk call error"
                )
                onSupport(idSupplier)
            }
            else -> {
                Log.e(
                    TAG,
                    "getDeviceIds: unknown code: $errCode"
                )
            }
        }
    }


    /**
     * Ends every line with '\n', even when the file lacked a final newline. An IOException yields
     * an empty string, which InitCert then receives.
     */
    private fun loadPemFromAssetFile(context: Context): String {
        var content = ""
        try {
            val `in` = context.assets.open(ASSET_FILE_NAME_CERT)
            BufferedReader(InputStreamReader(`in`)).use { bf ->
                var line: String?
                val sb = StringBuilder()
                while (bf.readLine().also { line = it } != null) {
                    sb.append(line).append('\n')
                }
                content = sb.toString()
            }
        } catch (e: IOException) {
            Log.e(TAG, "loadPemFromAssetFile failed")
        }
        return content
    }

    /**
     * Returns an empty string for an empty path, a missing file or any read error, so callers only
     * need to test for emptiness.
     */
    private fun readFileText(filePath: String): String {
        return try {
            if (filePath.isEmpty()) {
                return ""
            }
            val file = File(filePath)
            if (file.exists()) {
                file.readText()
            } else ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Any error from the lookup, NoSuchMethodError included, is logged and reported to the
     * listener as unsupported, unlimited and with a null OAID.
     */
    fun getDeviceIds(context: Context, listener: OAidListener) {
        try {
            getDeviceIdsInternal(context, listener)
        } catch (e: NoSuchMethodError) {
            Log.e(TAG, "getDeviceIds NoSuchMethodError (低版本 Android 兼容问题): ${e.message}")
            listener.oAidGetInSubThread(false, false, null)
        } catch (e: Throwable) {
            Log.e(TAG, "getDeviceIds unexpected error: ${e.message}")
            listener.oAidGetInSubThread(false, false, null)
        }
    }

    /**
     * Reports false instead of throwing when the native library cannot be loaded.
     */
    fun init(): Boolean {
        return try {
            System.loadLibrary("msaoaidsec")
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * A null supplier reads as unsupported, unlimited and a null OAID. With supported, limited and
     * permission-request support all true, a permission request is made and no callback fires yet.
     * If any of them is false, the listener gets the values at once.
     */
    override fun onSupport(supplier: IdSupplier?) {
        try {
            val isSupported = supplier?.isSupported ?: false
            val isLimited = supplier?.isLimited ?: false
            val oaid = supplier?.oaid
            val isSupportRequestOAIDPermission =
                supplier?.isSupportRequestOAIDPermission ?: false
            if (isSupported && isLimited && isSupportRequestOAIDPermission) {
                //仅当支持申请, 并且设置为受限的场景下，才需要申请OAID权限
                savedIsSupported = isSupported
                savedIsLimited = isLimited
                savedOAID = oaid
                MdidSdkHelper.requestOAIDPermission(CommonUtils.getContext(), this)
            } else {
                oAidListener?.oAidGetInSubThread(isSupported, isLimited, oaid)
            }
            Log.i(TAG, "onSupport: ids: support=$isSupported limit=$isLimited OAID=$oaid")
        } catch (e: Throwable) {
            Log.e(TAG, "onSupport error: ${e.message}")
            oAidListener?.oAidGetInSubThread(false, false, null)
        }
    }


    override fun onDenied(strings: List<String>?) {
        //被拒绝，返回缓存的结果
        oAidListener?.oAidGetInSubThread(savedIsSupported, savedIsLimited, savedOAID)
    }

    /**
     * A grant reruns the lookup with the stored listener, skipping the certificate step if it
     * already succeeded.
     */
    override fun onGranted(strings: Array<String?>?) {
        oAidListener?.let {
            getDeviceIds(CommonUtils.getContext(), it)
        }
    }

    override fun onAskAgain(strings: List<String>?) {
        oAidListener?.oAidGetInSubThread(savedIsSupported, savedIsLimited, savedOAID)
    }

    /**
     * Every error path in this object reports false, false and null.
     */
    interface OAidListener {
        /**
         * @param isSupport 设备是否支持OAID
         * @param isLimit   是否受限
         * @param oaid      获取到的OAID，可能为空
         */
        fun oAidGetInSubThread(isSupport: Boolean, isLimit: Boolean, oaid: String?)
    }
}
