/*
 * Holds process-wide SDK state and helpers: Triple-DES CBC encryption and decryption, logging
 * gated by debugEnabled, a value cached in DeviceInfoCollector.mmuid from SharedPreferences,
 * parsing of a crash reason text, and a javascript: URL that injects the JS SDK into a page. For
 * the SDK, buildInjectionScript asks findLocalSdkPath for a file in the offline package and falls
 * back to readAssetSdk when none is found. The fields are set from outside and read without locks,
 * and writes to the three @Volatile ones are seen across threads at once.
 */
package app.util3

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import app.callback.CallbackAdapter
import app.checks.ArgumentChecks
import Strings.ByteStringDecoder
import app.core.CheckPolicy
import observers.ObserverHub
import app.context.AppContextHolder
import app.sdk.SdkConfig
import app.strings.CipherUtils
import app.text.CharsetHolder
import app.text.TextChecks
import com.normelix.common.file.FileUtil
import app.update.AppConfig
import com.quickjs.JSValue
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

object AppSdkHelper {

    @JvmField
    @Volatile
    var storageConfig: CallbackAdapter? = null
    @JvmField
    @Volatile
    var appContext: Context? = null
    @JvmField
    @Volatile
    var sdkConfig: SdkConfig? = null
    /**
     * This field is not volatile, and every log helper, logException included, does nothing while
     * it is false.
     */
    @JvmField
    var debugEnabled = false

    @JvmStatic
    fun getInstance(): AppSdkHelper = this

    /** The MK core's HTTP client, which the MK setup sets. */
    fun getHttpClient(): app.net.HttpClient = mkservice.ServiceHolder.getInstance().delegate!!

    /**
     * Returns true only when there is at least one argument and each one is an undefined JSValue.
     * For example, (undefined, undefined) gives true, (undefined, 5) gives false, and no arguments
     * gives false.
     */
    fun allUndefined(vararg params: Any?): Boolean {
        for (param in params) {
            if (param !is JSValue || !param.isUndefined()) {
                return false
            }
        }
        return params.isNotEmpty()
    }

    /**
     * The key's UTF-8 bytes form the DESede key, so init throws unless the provider accepts that
     * length. Any exception, including a null key or bad padding from a wrong key, becomes a null
     * return.
     */
    fun desDecrypt(key: String?, iv: String?, data: ByteArray?): ByteArray? {
        return try {
            val keySpec = SecretKeySpec(key!!.toByteArray(), "DESede")
            val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            val ivSpec = IvParameterSpec(CipherUtils.createIv(cipher, iv))
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            cipher.doFinal(data)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * PKCS5 padding always adds 1 to 8 bytes, so 10 input bytes encrypt to 16 and 16 input bytes
     * encrypt to 24. Failures return null, as in desDecrypt.
     */
    fun desEncrypt(key: String?, iv: String?, data: ByteArray?): ByteArray? {
        return try {
            val keySpec = SecretKeySpec(key!!.toByteArray(), "DESede")
            val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            val ivSpec = IvParameterSpec(CipherUtils.createIv(cipher, iv))
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            cipher.doFinal(data)
        } catch (e: Exception) {
            null
        }
    }

    fun toByteChecked(value: Long): Byte {
        // Only 0..255 pass because value shr 8 must be zero: 200 passes and becomes byte -56,
        // while 256 and -1 fail the check.
        ArgumentChecks.checkArgumentWithValue(
            value, "out of range: %s", value shr 8 == 0L
        )
        return value.toByte()
    }

    @JvmStatic
    fun logDebug(tag: String?, message: String?) {
        if (debugEnabled) {
            // The template turns a null message into the text "null", so Log always receives a
            // non-null string.
            Log.d(tag, "$message")
        }
    }

    @JvmStatic
    fun logWarn(tag: String?, message: String?) {
        if (debugEnabled) {
            Log.w(tag, "$message")
        }
    }

    @JvmStatic
    fun logError(tag: String?, message: String?) {
        if (debugEnabled) {
            Log.e(tag, "$message")
        }
    }

    @JvmStatic
    fun logException(t: Throwable?) {
        if (debugEnabled) {
            t!!.printStackTrace()
        }
    }

    @JvmStatic
    fun getCachedValue(context: Context?): String {
        // SharedPreferences are read only while the cached value is empty, so a missing value is
        // looked up again on every call. A failure such as a null context leaves it empty, and ""
        // is returned rather than null.
        if (TextUtils.isEmpty(DeviceInfoCollector.mmuid)) {
            DeviceInfoCollector.mmuid = try {
                val sp = context!!.getSharedPreferences(DeviceInfoCollector.prefsName, 0)
                sp.getString(DeviceInfoCollector.prefsKey, null)
            } catch (e: Exception) {
                null
            }
        }
        return if (TextUtils.isEmpty(DeviceInfoCollector.mmuid)) "" else DeviceInfoCollector.mmuid!!
    }

    // Builds a javascript: URL that inlines the JS SDK (offline package first, assets otherwise) as a script tag.
    fun buildInjectionScript(): String? {
        val injectedJS = StringBuilder()
        try {
            var sdkBytes: ByteArray? = null
            val sdkLocalPath = findLocalSdkPath()
            // With no offline path the bundled asset is read. An offline path whose file does not
            // exist leaves sdkBytes null, and the method returns null.
            if (TextUtils.isEmpty(sdkLocalPath)) {
                sdkBytes = readAssetSdk()
                logDebug("", "read jssdk from asset${sdkBytes?.size}")
            } else if (sdkLocalPath != null) {
                val sdkFile = File(sdkLocalPath)
                if (sdkFile.exists()) {
                    sdkBytes = FileUtil.readBytes(sdkFile)
                    logDebug("", "read jssdk from offline path : $sdkLocalPath")
                }
            }
            if (sdkBytes == null) {
                return null
            }
            // NO_WRAP keeps the Base64 text on one line, and the Base64 alphabet has no quote
            // character, so the text can sit inside the single-quoted JS string that window.atob
            // decodes.
            val base64SDK = Base64.encodeToString(sdkBytes, Base64.NO_WRAP)
            injectedJS.append("javascript:")
            injectedJS.append("(function() {")
            injectedJS.append("var parent = document.getElementsByTagName('body').item(0);")
            injectedJS.append("var script = document.createElement('script');")
            injectedJS.append("script.type = 'text/javascript';")
            injectedJS.append("script.innerHTML = window.atob('")
            injectedJS.append(base64SDK)
            injectedJS.append("');")
            injectedJS.append("parent.appendChild(script)")
            injectedJS.append("})()")
        } catch (t: Throwable) {
            logException(t)
        }
        return injectedJS.toString()
    }



    /**
     * Returns the absolute path of the first listed file under the package's localDirectory plus
     * config.url whose name passes TextChecks.matches. It returns null when there is no package or
     * config, the path cannot be listed, or nothing matches. Only IOException is caught here.
     */
    fun findLocalSdkPath(): String? {
        try {
            app.pay.SyncListener.instance.refresh()
            val packageInfo = ObserverHub.checkUrl("", CheckPolicy.LOCAL_ONLY)
            if (packageInfo != null) {
                val localDir = packageInfo.localDirectory()
                val config: AppConfig = packageInfo.config ?: return null
                val url = config.url
                val file = File(localDir + File.separator + url)
                val files = file.listFiles()
                if (files != null) {
                    for (f in files) {
                        val name = f.name
                        if (TextChecks.matches(name, "", false)) {
                            val sdkLocalPath = f.absolutePath
                            logInfo("", "getSdkLocalPath=$sdkLocalPath")
                            return sdkLocalPath
                        }
                    }
                }
            }
        } catch (e: IOException) {
            logError("", e.toString())
        }
        return null
    }

    @JvmStatic
    fun logInfo(tag: String?, message: String?) {
        if (debugEnabled) {
            Log.i(tag, "$message")
        }
    }

    // Picks the first two percentages on this process's lines after the "Reason:" line, plus the reason text.
    fun parseCrashReason(crashReason: String?): Array<Any?>? {
        System.currentTimeMillis()
        var result: Array<Any?>? = null
        try {
            val pid = "${android.os.Process.myPid()}"
            val parts = crashReason!!.split(Regex(""))
            // Lines that carry "pid/packageName" belong to this process. Lines before the first
            // "Reason:" part are skipped even if they carry this tag.
            val sdkCpuTag = "$pid/${AppContextHolder.context.packageName}"
            val typeTag = "Reason:"
            val numParts = parts.size
            var firstValue: String? = null
            var secondValue: String? = null
            var errorType: String? = null
            var typeTagFlag = false
            var firstValueFlag = false
            for (i in 0 until numParts) {
                val content = parts[i]
                if (!typeTagFlag && content.startsWith(typeTag)) {
                    errorType = content.substring(content.indexOf(":") + 1).trim { it <= ' ' }
                    typeTagFlag = true
                } else if (typeTagFlag && content.contains(sdkCpuTag)) {
                    if (!firstValueFlag) {
                        val trimmed = content.trim { it <= ' ' }
                        // The number is the text before the first '%', so "12.5%
                        // 1234/com.example.app" gives "12.5". A matching line with no '%' makes
                        // substring throw, and the catch then leaves result null.
                        firstValue = trimmed.substring(0, trimmed.indexOf("%"))
                        firstValueFlag = true
                    } else {
                        val trimmed = content.trim { it <= ' ' }
                        // Each later matching line overwrites this value, so it ends up holding
                        // the last matching line's number, not necessarily the second.
                        secondValue = trimmed.substring(0, trimmed.indexOf("%"))
                    }
                }
            }
            // The slots are [first value, second value, reason], and each stays null when not
            // found. Negative numbers are raised to 0.0.
            val values = arrayOfNulls<Any>(3)
            result = values
            if (firstValue != null) {
                values[0] = Math.max(0.0, java.lang.Double.parseDouble(firstValue))
            }
            if (secondValue != null) {
                values[1] = Math.max(0.0, java.lang.Double.parseDouble(secondValue))
            }
            if (errorType != null) {
                values[2] = errorType
            }
        } catch (ignore: Exception) {
        }
        System.currentTimeMillis()
        return result
    }

    fun putReportFields(log: String?, startTime: String?, endTime: String?, json: JSONObject?) {
        try {
            // With org.json a null value removes the key instead of storing it. Any throwable,
            // such as a null json, is swallowed, possibly after some fields were already written.
            json!!.put(ByteStringDecoder.decode(byteArrayOf()), log)
            json.put(ByteStringDecoder.decode(byteArrayOf()), startTime)
            json.put(ByteStringDecoder.decode(byteArrayOf()), endTime)
        } catch (ignore: Throwable) {
        }
    }



    /**
     * Reads the asset as UTF-8 line by line and re-joins the lines with '\n', so "\r\n" becomes
     * "\n" and a trailing newline is always added before re-encoding with CharsetHolder.charset. A
     * missing context or asset manager ends in a null return.
     */
    fun readAssetSdk(): ByteArray? {
        var br: BufferedReader? = null
        var inputStream: InputStream? = null
        return try {
            val sb = StringBuilder()
            val context = AppContextHolder.context
            val assets = context?.assets
            inputStream = if (context == null || assets == null) null else assets.open("")
            br = BufferedReader(InputStreamReader(inputStream!!, StandardCharsets.UTF_8))
            while (true) {
                val line = br.readLine() ?: break
                sb.append(line).append('\n')
            }
            sb.toString().toByteArray(CharsetHolder.charset)
        } catch (e: Exception) {
            logException(e)
            null
        } finally {
            try {
                br?.close()
            } catch (e: Exception) {
                logException(e)
            }
            try {
                inputStream?.close()
            } catch (e: Exception) {
                logException(e)
            }
        }
    }

    /**
     * Computed by CipherUtils.decode on every read; nothing is cached.
     */
    @JvmStatic
    val defaultKey: String
        get() {

            val strArr = byteArrayOf()

            return CipherUtils.decode(strArr)
        }
}
