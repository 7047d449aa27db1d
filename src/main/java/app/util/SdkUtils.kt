/*
 * Holds shared SDK helpers: a persisted counter stored as text through AppContextHolder,
 * classification of the active network into short codes or names, a throwable summary, rewriting
 * request URLs onto a fixed API base unless their host is whitelisted, stream copying, and writing
 * key|value lines to an unfinished marker file under the app's files directory. The public flags,
 * limit and defaultHandler are shared fields with no logic here. saveEntries relies on
 * getUnfinishedFile to create the file and its folder, and it writes only when that file exists.
 */
package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import app.bitmap.CommonUtils
import async.text.PatternHolder
import handler.DefaultHandler
import app.log.ErrorLogger
import storage.AppContextHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL

/**
 * SDK 通用工具集合
 */
object SdkUtils {

    /** Set once the Matrix process lifecycle has been set up (AdManager). */
    @JvmField
    @Volatile
    var lifecycleInitialized: Boolean = false

    @JvmField
    @Volatile
    var enabled: Boolean = false

    @JvmField
    var limit: Int = 800

    @JvmField
    val defaultHandler = DefaultHandler(0)

    // ==================== AppContextHolder 计数器工具 ====================

    /**AppContextHolder 计数器+1，返回新值*/
    @JvmStatic
    @Synchronized
    fun incrementCounter(context: Context, key: String?): Long {
        // Missing, empty or unparsable stored text counts as 0, so the first call for a key
        // returns 1.
        var value: Long = 0
        try {
            val str4 = AppContextHolder.getString(context, null, key, null)
            if (!TextUtils.isEmpty(str4)) {
                // A non-numeric stored value makes toLong throw, and the empty catch turns that
                // into a restart from 0.
                value = str4!!.toLong()
            }
        } catch (ignored: Throwable) {
        }
        // For example, a stored 41 gives 42, which is written back as the string 42. A failed
        // write is ignored and 42 is still returned, so the next call can return 42 again.
        val result = value + 1
        try {
            AppContextHolder.putString(context, null, key, result.toString())
        } catch (ignored: Throwable) {
        }
        return result
    }

    // ==================== Network type detection ====================

    @JvmStatic
    fun getNetworkType(context: Context?): String {
        // The codes are 0 for no context, no active network or an unlisted type; 1 for TYPE_MOBILE
        // (0); and 2 for TYPE_WIFI (1), or 3 when the checks below all pass.
        if (context == null) return "0"
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.activeNetworkInfo ?: return "0"
        when (ni.type) {
            0 -> return "1"
            1 -> {
                try {
                    // The wifi case is upgraded to 3 only when the SIM state isn't
                    // SIM_STATE_ABSENT (1), CHANGE_NETWORK_STATE is granted, and
                    // getMobileDataEnabled, reached by reflection, reports true.
                    val simState = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState
                    val hasSim = 1 != simState
                    val hasPerm = ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                    val m = ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
                    m.isAccessible = true
                    val mobileEnabled = m.invoke(cm) as Boolean
                    if (hasSim && hasPerm && mobileEnabled) return "3"
                } catch (e: Throwable) {
                    // Any reflection or service failure is logged, and the method falls back to 2.
                    dumpStackTrace(e)
                }
                return "2"
            }
            else -> return "0"
        }
    }

    /** The active network's ConnectivityManager type, or -1 without a network. */
    @JvmStatic
    fun getNetworkType2(context: Context): Int =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.type ?: -1

    /** The request parameter name of a network type: "wifi", "mobile", or "" for none or another. */
    @JvmStatic
    fun networkTypeName(type: Int): String = when (type) {
        ConnectivityManager.TYPE_WIFI -> "wifi"
        ConnectivityManager.TYPE_MOBILE -> "mobile"
        else -> ""
    }

    /** Prints the throwable's stack trace to the log. */
    @JvmStatic
    fun dumpStackTrace(e: Throwable) {
        Log.e("SdkUtils", "", e)
    }

    // ==================== Throwable 信息提取 ====================

    @JvmStatic
    fun getThrowableInfo(e: Throwable): List<*> {
        // Returns three strings: the simple class name, the toString text, and one string joining
        // the cause with the full stack trace text.
        return listOf(e.javaClass.simpleName, e.toString(), "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}")
    }

    // ==================== URL 转换 ====================

    @JvmStatic
    fun toApiUrl(originUrl: String?): String? {
        var url = originUrl
        // When shouldUseApiHost is off, the URL is returned unchanged, null included.
        if (CommonUtils.shouldUseApiHost()) {
            try {
                val pattern = PatternHolder.pattern
                // A malformed or relative URL gives an empty host, which skips the whitelist check
                // below.
                val host: String = try {
                    URL(url).host
                } catch (e: Exception) {
                    ""
                }
                // An absolute http or https URL whose host the uriService whitelists is returned
                // untouched.
                if (url != null && (url.startsWith("https") || url.startsWith("http")) && !TextUtils.isEmpty(host)) {
                    val cachedUriService = CommonUtils.uriService
                    if (cachedUriService != null && cachedUriService.isHostInWhiteList(host)) {
                        return url
                    }
                }
                // Any other URL not already under the API base gets the base prefixed after one
                // leading slash is dropped; for example, /pay/order becomes the base followed by
                // pay/order.
                if (url != null && !url.startsWith("https://api.app.example/")) {
                    if (url.startsWith("/")) {
                        url = url.substring(1)
                    }
                    url = "https://api.app.example/" + url
                }
            } catch (e: Exception) {
                // On an exception the URL is returned in whatever state it had reached.
                e.printStackTrace()
                return url
            }
        }
        return url
    }

    // ==================== IO 工具 ====================

    /**复制流
     * @return 复制的字节数
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyStream(input: InputStream, output: OutputStream): Long {
        // Reads up to 8192 bytes at a time until read returns -1, adding each chunk to the total;
        // neither stream is closed here.
        val buffer = ByteArray(8192)
        var copiedBytes: Long = 0
        var n: Int
        n = input.read(buffer)
        while (n >= 0) {
            output.write(buffer, 0, n)
            copiedBytes += n.toLong()
            n = input.read(buffer)
        }
        return copiedBytes
    }

    /**将流读为字节数组*/
    @JvmStatic
    @Throws(IOException::class)
    fun readBytes(`is`: InputStream): ByteArray {
        // available() serves only as a sizing hint: the buffer starts at no less than 8192 bytes
        // and grows as copyStream writes into it.
        val out = ByteArrayOutputStream(Math.max(8192, `is`.available()))
        copyStream(`is`, out)
        return out.toByteArray()
    }

    /**获取 wechat-backtrace/unfinished 文件*/
    @JvmStatic
    fun getUnfinishedFile(context: Context): File {
        // The parent folder is created on every call. A createNewFile failure is only logged and
        // the File is still returned, so callers check that it exists.
        val unfinished = File(context.filesDir.absolutePath + "/wechat-backtrace/unfinished")
        unfinished.parentFile.mkdirs()
        if (!unfinished.exists()) {
            try {
                unfinished.createNewFile()
            } catch (e: IOException) {
                ErrorLogger.printErrStackTrace("Matrix.Backtrace.WarmUp", e, "")
            }
        }
        return unfinished
    }

    /**保存 HashMap 条目到 unfinished 文件*/
    @JvmStatic
    fun saveEntries(context: Context, entries: HashMap<*, *>) {
        val unfinished = getUnfinishedFile(context)
        val sb = StringBuffer()
        for (entry in entries.entries) {
            // Each entry becomes key|value on its own line, in HashMap iteration order; a
            // non-String key throws ClassCastException out of this method.
            sb.append((entry.key as String) + "|" + entry.value + "\n")
        }
        val content = sb.toString()
        // If the marker file could not be created, nothing is written.
        if (!unfinished.isFile) {
            return
        }
        val writer = try {
            // FileWriter opened this way truncates the file, so each call replaces the previous
            // content instead of appending.
            FileWriter(unfinished)
        } catch (e: Exception) {
            ErrorLogger.printErrStackTrace("Matrix.Backtrace.WarmUp", e, "")
            return
        }
        try {
            writer.write(content)
        } catch (e: Exception) {
            ErrorLogger.printErrStackTrace("Matrix.Backtrace.WarmUp", e, "")
            return
        } finally {
            try {
                writer.close()
            } catch (ex: IOException) {
                ErrorLogger.printErrStackTrace("Matrix.Backtrace.WarmUp", ex, "")
            }
        }
    }
}
