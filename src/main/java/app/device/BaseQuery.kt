/*
 * Provides shared static helpers for a query base class: password-based AES encryption with hex
 * encoding, JSON log building, device and brand checks, SSL error hand-off to a background task,
 * and small string utilities. encryptToHex and decryptHex call createKeySpec for a salted key spec
 * and getIv for the IV, then encryptAes or decryptAes; the salt travels as the first 16 bytes of
 * the ciphertext. getDeviceModel caches its result in the shared deviceModel field. Instances
 * forward onResult and execute to their delegate, and subclasses supply getValue, statementName,
 * delegate and isReadOnly.
 */
package app.device

import callback.MetadataReader
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebView
import app.net.HttpClient
import app.network.NetworkUtils
import app.push.core.ThreadPoolManager
import app.util3.AppSdkHelper
import app.verify.bridge.ChannelMessageHandler
import app.verify.bridge.GotoChannel
import app.deviceinfo.ServerType
import app.webview2.SslRefereeTask
import app.bitmap.CommonUtils
import ads.bridge.AdCallbackHub
import android.app.Activity
import install.AppInstallChecker
import text.StringUtils
import network.NetworkTypeUtil
import decoder.StringDecoder
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.net.URI
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.text.MessageFormat
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Subclasses supply keyed values through getValue; toString and hasNoResult read the keys "sql",
 * "arguments" and "noResult" from it.
 */
abstract class BaseQuery : MetadataReader {
    companion object {

        var versionCode: String? = ""
        var isDebug = false
        var versionName: String? = null
        var sdkInt: String? = null
        /** The device brand, cached by the FDT device data. */
        var sdkVersion: String? = null
        var osVersion: String? = null
        @JvmField var deviceModel: String? = null
        var deviceId: String? = null
        var isTraceEnabled = false
        /** Whether the device runs MIUI, looked up once. */
        var miuiChecked = false
        var isMiui = false


        /**
         * Returns null on any exception, and the callers treat null as a failure.
         */
        fun getIv(): ByteArray? {
            return try {
                val sb = StringBuilder()
                var i = 0
                // Takes every second character at positions 0 through 46, which gives 24
                // characters, and passes them to AppInstallChecker.decode.
                while (i < 48) {
                    sb.append("".get(i))
                    i += 2
                }
                AppInstallChecker.decode(sb.toString())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
        }


        // The first 16 bytes of the data are the salt, the rest is the ciphertext
        fun decryptAes(secretKeySpec: PBEKeySpec, data: ByteArray, iv: ByteArray): ByteArray? {
            // At least one byte must follow the 16-byte salt. A 48-byte input splits into a
            // 16-byte salt and 32 bytes of ciphertext.
            if (data.size <= 16) return null
            val random = ByteArray(16)
            System.arraycopy(data, 0, random, 0, random.size)

            // Uses only the password from the passed spec. The salt comes from the data, so the
            // key is rebuilt exactly as encryptAes derived it: 10 iterations and a 128-bit key.
            val keySpec = PBEKeySpec(secretKeySpec.password, random, 10, 128)
            val aesKey =
                SecretKeySpec(SecretKeyFactory.getInstance("").generateSecret(keySpec).encoded, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // Mode 2 is Cipher.DECRYPT_MODE. The IV is not stored in the data, so the caller must
            // pass the same IV used for encryption.
            cipher.init(2, aesKey, IvParameterSpec(iv))
            return cipher.doFinal(data, 16, data.size - 16)
        }

        // Output is the salt followed by the ciphertext
        fun encryptAes(secretKeySpec: PBEKeySpec, data: ByteArray, iv: ByteArray): ByteArray {
            val aesKey = SecretKeySpec(SecretKeyFactory.getInstance("").generateSecret(secretKeySpec).encoded, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, aesKey, IvParameterSpec(iv))
            val seed = secretKeySpec.salt
            // The buffer holds the salt plus the padded ciphertext. For example, a 16-byte salt
            // and a 5-byte plaintext padded to 16 bytes give a 32-byte result.
            val resultData = ByteBuffer.allocate(cipher.getOutputSize(data.size) + seed.size)
            resultData.put(seed)
            cipher.doFinal(ByteBuffer.wrap(data), resultData)
            return resultData.array()
        }

        fun encryptToHex(password: String, plainText: String): String? {
            return try {
                // createKeySpec draws a fresh random salt on each call, so encrypting the same
                // text twice gives different hex output.
                val secretKey = createKeySpec(password)

                val encryptedText = encryptAes(secretKey, plainText.toByteArray(), getIv() ?: throw Exception())

                val stringBuffer = StringBuffer(encryptedText.size * 2)
                val s = "0123456789ABCDEF".toCharArray()
                for (i in encryptedText.indices) {
                    val value = encryptedText[i]
                    // Writes the high nibble, then the low nibble, as upper-case hex. The mask
                    // handles negative bytes, so -1 becomes "FF".
                    stringBuffer.append(s[value.toInt() shr 4 and 15])
                    stringBuffer.append(s[value.toInt() and 15])
                }
                stringBuffer.toString()
            } catch (me: java.lang.Exception) {
                null
            }
        }


        fun isExternalStorageAvailable(): Boolean {
            var available = false
            val state = Environment.getExternalStorageState()
            // Both read-write and read-only mounts count as available, but only when the storage
            // directory is also non-null.
            if (state != null && state.isNotEmpty() && ("mounted" == state || "mounted_ro" == state)) {
                val directory = Environment.getExternalStorageDirectory()
                if (directory != null) {
                    available = true
                }
            }
            return available
        }


        fun decryptHex(password: String, hexValue: String): String? {
            return try {
                val secretKey = createKeySpec(password)
                // Each pair of hex digits becomes one byte. For an odd length the last digit is
                // dropped, so "0A1" yields the single byte 10.
                val cryptData = ByteArray(hexValue.length / 2)
                for (i in cryptData.indices) {
                    cryptData[i] = Integer.valueOf(hexValue.substring(i * 2, i * 2 + 2), 16).toByte()
                }
                val decryptData = decryptAes(secretKey, cryptData, getIv() ?: throw Exception())
                val result = String(decryptData ?: throw Exception())
                for (value in result.toByteArray()) {
                    // Bytes are signed here. The check rejects the text when any byte is from 0 to
                    // 31 or equals 127, returning null.
                    if ((value in 0..31) || value >= 127) {
                        return null
                    }
                }
                result
            } catch (e: java.lang.Exception) {
                null
            }
        }

        // Key spec with a random 16-byte salt from a reflectively loaded generator
        fun createKeySpec(password: String): PBEKeySpec {
            // Reflectively loads a class named by a decoded string. That class must have a
            // no-argument constructor and a nextBytes(ByteArray) method, which fills the 16-byte
            // salt.
            val secRandom =
                Class.forName(String(AppInstallChecker.decode(""))).newInstance()
            val randomSeed = ByteArray(16)
            val nextBytes = secRandom.javaClass.getMethod("nextBytes", randomSeed.javaClass)
            nextBytes.isAccessible = true
            nextBytes.invoke(secRandom, randomSeed)
            return PBEKeySpec(password.toCharArray(), randomSeed, 10, 128)
        }

        fun getKeyString(): String {
            var keyString = ""
            // Reads the characters at positions 0, 4, and so on up to 56, which is 15 characters.
            for (i in 0..57 step 4) {
                keyString += "".get(i)
            }
            return keyString
        }


        @JvmStatic
        fun buildJsonLog(serverType: ServerType, ctype: GotoChannel, tag: String?, jsonObject: JSONObject?, vararg arguments: Any?): String {
            val json = JSONObject()
            // The title and message are formatted with MessageFormat in Locale.US from the same
            // arguments. For example, the pattern "{0} at {1}" with the arguments "a" and "b"
            // gives "a at b".
            putJsonSafely(json, StringDecoder.decode(byteArrayOf()), MessageFormat(serverType.titlePattern, Locale.US).format(arguments))
            putJsonSafely(json, StringDecoder.decode(byteArrayOf()), MessageFormat(serverType.messagePattern, Locale.US).format(arguments))
            putJsonSafely(json, StringDecoder.decode(byteArrayOf()), System.currentTimeMillis())
            putJsonSafely(json, StringDecoder.decode(byteArrayOf()), ctype.gotoType)
            putJsonSafely(json, StringDecoder.decode(byteArrayOf()), ctype.gotoId)
            putJsonSafely(json, StringDecoder.decode(byteArrayOf()), ctype.gotoTarget)
            putJsonSafely(json, StringDecoder.decode(byteArrayOf()), ctype.gotoSource)
            val pid = android.os.Process.myPid()
            putJsonSafely(json, StringDecoder.decode(byteArrayOf()), (pid - pid + pid).toString() + "")
            putJsonSafely(json, StringDecoder.decode(byteArrayOf()), ChannelMessageHandler.channelVersion)
            // A null or empty tag is stored as an empty string, so the key is always present.
            putJsonSafely(json, StringDecoder.decode(byteArrayOf()), if (TextUtils.isEmpty(tag)) "" else tag)
            // The nested object is added only when given. The keys come from StringDecoder.
            if (jsonObject != null) {
                putJsonSafely(json, StringDecoder.decode(byteArrayOf()), jsonObject)
            }
            if (!TextUtils.isEmpty(tag)) {
                val tag2 = tag!!.lowercase(Locale.getDefault())
                // If the lower-cased tag contains any of eleven decoded substrings, network
                // details are attached.
                if (tag2.contains(StringDecoder.decode(byteArrayOf())) || tag2.contains(StringDecoder.decode(byteArrayOf()))
                    || tag2.contains(StringDecoder.decode(byteArrayOf())) || tag2.contains(StringDecoder.decode(byteArrayOf()))
                    || tag2.contains(StringDecoder.decode(byteArrayOf())) || tag2.contains(StringDecoder.decode(byteArrayOf()))
                    || tag2.contains(StringDecoder.decode(byteArrayOf())) || tag2.contains(StringDecoder.decode(byteArrayOf()))
                    || tag2.contains(StringDecoder.decode(byteArrayOf())) || tag2.contains(StringDecoder.decode(byteArrayOf()))
                    || tag2.contains(StringDecoder.decode(byteArrayOf()))
                ) {
                    try {
                        val net = NetworkUtils.getNetworkInfoJson(ChannelMessageHandler.context)
                        putJsonSafely(json, StringDecoder.decode(byteArrayOf()), net)
                    } catch (e: java.lang.Exception) {
                        val error: String? = e.javaClass.name + StringDecoder.decode(byteArrayOf()) + e.message
                        putJsonSafely(json, StringDecoder.decode(byteArrayOf()), error)
                    }
                }
            }
            return json.toString()
        }

        /**
         * A JSONException is logged as a warning and leaves the object without that entry, so one
         * bad value never stops the rest of buildJsonLog.
         */
        fun putJsonSafely(jsonObject: JSONObject, key: String, value: Any?) {
            try {
                jsonObject.put(key, value)
            } catch (e: JSONException) {
                Log.w(StringDecoder.decode(byteArrayOf()), StringDecoder.decode(byteArrayOf()) + key + StringDecoder.decode(byteArrayOf()) + value, e)
            }
        }

        fun isBrand(brand: String): Boolean {
            // Only the device brand is lower-cased and the comparison is case-sensitive, so the
            // argument must be lower case: "Xiaomi" never matches.
            return TextUtils.equals(brand, Build.BRAND?.lowercase())
        }


        fun handleSslError(webView: WebView, url: String, handler: SslErrorHandler, userAgent: String) {
            // URI.create runs before the try block, so a malformed url throws to the caller.
            val uri: URI = URI.create(url)
            try {
                if (!TextUtils.isEmpty(url)) {
                    val urlHost = CommonUtils.getHost2(url)
                    NetworkTypeUtil.isNetworkAvailable()
                    Pattern.compile("").matcher(urlHost).matches()
                }
            } catch (e: Exception) {
                AppSdkHelper.logException(e)
            }
            // Throws IllegalStateException when no HttpClient is available, before any task is
            // queued.
            val httpClient: HttpClient = AdCallbackHub.getSecondaryInstance().getRequester() ?: throw IllegalStateException("")
            val authorityUrl = "${uri.scheme}://${uri.host}"
            val domain: String? = uri.host
            AppSdkHelper.logDebug("WebRefereeHandler", "发起SSL自签名认证 $url")
            // The SslErrorHandler is handed to SslRefereeTask on the thread pool, so this method
            // itself neither proceeds nor cancels the request.
            ThreadPoolManager.execute(2, SslRefereeTask(httpClient, authorityUrl, domain, handler, url, userAgent, uri, webView))
        }


        fun getDeviceModel(): String? {
            // A non-empty cached value is returned without reading Build.MODEL again.
            if (!TextUtils.isEmpty(deviceModel)) {
                return deviceModel
            }
            var first = Build.MODEL
            if (TextUtils.isEmpty(first)) {
                // An empty model returns "unknown" without caching it, so later calls check
                // Build.MODEL again.
                return "unknown"
            }
            if (!TextUtils.isEmpty(first)) {
                for (ch in first.toCharArray()) {
                    // Printable ASCII from 32 to 126 is kept as is. The first character outside
                    // that range causes the whole model to be URL-encoded once. For example,
                    // "Café" becomes "Caf%C3%A9", and spaces become "+".
                    if (ch.code > 31 && ch.code < 127) {
                        continue
                    }
                    try {
                        first = URLEncoder.encode(first, "UTF-8")
                    } catch (e: java.lang.Exception) {
                        // The fixed fallback is used only when encoding throws.
                        first = "momo"
                    }
                    break
                }
            }
            deviceModel = first
            return first
        }


        fun isManufacturer(text: String): Boolean {
            // Only the manufacturer is lower-cased and ignoreCase is false, so the argument must
            // already be lower case.
            if (!TextUtils.isEmpty(text) && Build.MANUFACTURER != null && Build.MANUFACTURER.lowercase().equals(text, false)) {
                return true
            }
            return false
        }

        fun setStatusBarDarkMode(activity: Activity, dark: Boolean) {
            if (Build.MANUFACTURER.equals("", ignoreCase = true)) {
                val window = activity.window
                val clazz = window.javaClass
                try {
                    val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                    val darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams)
                    val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    // The flag value is written under a mask of the same flag, so dark sets the
                    // bit and light clears it without touching other extra flags.
                    extraFlagField.invoke(activity.window, if (dark) darkModeFlag else 0, darkModeFlag)
                } catch (e: Exception) {
                    // Reflection failures are logged, and the status bar stays unchanged.
                    Log.e("BaseDeviceUtils", "", e)
                }
            }
        }


        fun getSystemProperty(name: String?): String? {
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val getMethod = clazz.getDeclaredMethod("get", String::class.java)
                // The receiver is ignored for this static method. Any failure, including a missing
                // class or method, falls through to null.
                return getMethod.invoke(clazz, name) as String
            } catch (e: java.lang.Exception) {
            }
            return null
        }

        fun isNullOrBlank(text: String?): Boolean {
            // The trim drops every character at or below a space, so a string of tabs and newlines
            // counts as blank.
            return text == null || "" == text.trim { it <= ' ' }
        }

        fun joinList(list: List<*>?): String {
            return if (list == null || list.isEmpty()) {
                ""
            } else {
                val sb = StringBuilder()
                // Null entries are skipped. Every other entry is followed by a comma, and the
                // trailing comma is cut afterwards, so [1, null, "a"] gives "1,a" and an all-null
                // list gives "".
                for (obj in list) {
                    if (obj != null) {
                        sb.append(obj.toString())
                        sb.append(",")
                    }
                }
                val lastIndex = sb.lastIndexOf(",")
                if (-1 != lastIndex) {
                    sb.delete(lastIndex, sb.length)
                }
                sb.toString()
            }
        }


        @JvmStatic
        fun describeThrowable(throwable: Throwable): List<String> {
            // Returns three entries: the simple class name, the toString text, and the cause
            // together with the full stack trace.
            return listOf(
                throwable.javaClass.simpleName, throwable.toString(), "Cause: ${throwable.cause}, " +
                        "Stacktrace: ${Log.getStackTraceString(throwable)}"
            )
        }
    }



    override fun onResult(serializable: Serializable?) {
        this.delegate.onResult(serializable)
    }

    override fun execute(name: String, params: HashMap<*, *>?) {
        this.delegate.execute(name, params)
    }

    fun hasNoResult(): Boolean {
        // True only when the value is the Boolean true. A missing key or any other value gives
        // false.
        return this.getValue("noResult") == true
    }

    override fun toString(): String {
        return when (this.queryType) {
            // getValue("sql") must be a String or null, and getValue("arguments") a List or null,
            // otherwise the cast throws.
            2 -> this.statementName + " " + this.getValue("sql") as String? + " " + this.getValue("arguments") as List<*>?
            else -> super.toString()
        }
    }

    /**
     * Fixed at 2, so toString always uses the statement form.
     */
    val queryType: Int = 2

    abstract fun getValue(key: String): Any?

    abstract val statementName: String

    /**
     * Receives every onResult and execute call made on this object.
     */
    abstract val delegate: MetadataReader

    abstract val isReadOnly: Boolean

}
