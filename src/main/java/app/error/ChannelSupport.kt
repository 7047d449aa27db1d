/*
 * Declares abstract hooks that subclasses implement to compare, load and store Record and
 * PermissionHandler values for a MessageSender, and to handle a thread error for an entry. The
 * companion adds static helpers that need no instance. Three of them turn a throwable into a
 * three-item list of code or name, message and detail. Others read a channel name from a JSON
 * payload in the installed package file, decrypt Base64 DES text with a key built from a fixed
 * string, and read "1"-style flags from JSON.
 */
package app.error

import android.content.Context
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import apk.PayloadReader
import app.worker.MessageSender
import app.worker.PermissionHandler
import app.worker.Record
import bridge.BridgeError
import channel.ChannelError
import channelinfo.ChannelInfo
import json.ErrorLog
import lists.ListUtil
import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.HashMap
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import org.json.JSONException
import org.json.JSONObject

abstract class ChannelSupport {

    abstract fun areItemsTheSame(sender: MessageSender?, expected: Record?, update: Record?): Boolean

    abstract fun areValuesTheSame(sender: MessageSender?, expected: Any?, update: Any?): Boolean

    abstract fun areEntriesTheSame(sender: MessageSender?, expected: PermissionHandler?, update: PermissionHandler?): Boolean

    abstract fun loadRecord(sender: MessageSender?): Record?

    abstract fun loadEntry(sender: MessageSender?): PermissionHandler?

    abstract fun storeEntry(entry: PermissionHandler?, next: PermissionHandler?)

    abstract fun handleThreadError(entry: PermissionHandler?, thread: Thread?)

    companion object {
        var cachedKey: String? = null

        // Produces a three-item list: the simple class name, the toString() text, and one string
        // joining the cause with the full stack trace from Log.getStackTraceString.
        fun describeThrowable(th: Throwable): List<*> {
            return ListUtil.of(
                th.javaClass.simpleName,
                th.toString(),
                "Cause: " + th.cause + ", Stacktrace: " + Log.getStackTraceString(th)
            )
        }

        // Returns the "channel" entry of a JSON object read from the app's installed package file.
        // It returns null when the context or its source path is missing, when no payload is read,
        // or when the JSON cannot be parsed.
        fun readChannelFromApk(context: Context?): String? {
            val fallback: String? = null
            var bundle: String?
            try {
                // A failure while fetching the source path counts as a missing path, so the method
                // falls through to returning null.
                val applicationInfo: ApplicationInfo? = context?.applicationInfo
                bundle = applicationInfo?.sourceDir
            } catch (th: Throwable) {
                bundle = null
            }
            val channelInfo: ChannelInfo?
            if (!TextUtils.isEmpty(bundle)) {
                val file = File(bundle!!)
                var hashMap: HashMap<String, String>?
                try {
                    // PayloadReader yields the embedded payload as text, or null when there is
                    // none; only JSONException is caught around this block.
                    val content = PayloadReader.read(file)
                    if (content != null) {
                        val jsonObject = JSONObject(content)
                        // Copies every key and its value, read as a string, into a map so the
                        // channel can be looked up by name.
                        val iterator = jsonObject.keys()
                        val map = HashMap<String, String>()
                        while (iterator.hasNext()) {
                            val key = iterator.next().toString()
                            map[key] = jsonObject.getString(key)
                        }
                        hashMap = map
                    } else {
                        hashMap = null
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    hashMap = null
                }
                if (hashMap != null) {
                    // The "channel" entry is removed only from this local map, which is dropped
                    // once the ChannelInfo is built.
                    val channel = hashMap.get("channel")
                    hashMap.remove("channel")
                    channelInfo = ChannelInfo(channel, 0)
                } else {
                    channelInfo = null
                }
            } else {
                channelInfo = null
            }
            return if (channelInfo != null) channelInfo.channel else fallback
        }

        @JvmStatic
        fun desDecrypt(str: String?): String {
            val str2 = ""
            if (!TextUtils.isEmpty(str)) {
                try {
                    val str3 = buildDesKey()
                    val instance: Cipher = Cipher.getInstance("DES")
                    // Mode 2 is Cipher.DECRYPT_MODE. The key string is itself Base64-decoded with
                    // default flags, and DESKeySpec then takes its first eight bytes.
                    instance.init(2, SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(
                            Base64.decode(str3, 0))))
                    return String(instance.doFinal(Base64.decode(str, 0)), Charset.defaultCharset()).trim()
                } catch (e: Exception) {
                    ErrorLog.write("desDecrypt-" + e.message)
                    return ""
                }
            }
            return str2
        }

        // Builds a ChannelError with code "channel-error", a message quoting the channel name (a
        // null name prints as null), and an empty debug message.
        fun createChannelError(str: String?): ChannelError {
            return ChannelError("channel-error", "Unable to establish connection on channel: '" + str + "'.", "")
        }

        // Swaps each adjacent pair of bytes in a fixed UTF-8 string and returns the result. For
        // example, bytes a,b,c,d,e become b,a,d,c,e, because a trailing odd byte stays in place.
        fun buildDesKey(): String {
            var i = 0
            val a: ByteArray = try {
                "com.nearme.mcs".toByteArray(charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                ByteArray(0)
            }
            val limit = if (a.size % 2 == 0) a.size else a.size - 1
            // Swap each pair of adjacent bytes
            while (i < limit) {
                val b = a[i]
                val i2 = i + 1
                a[i] = a[i2]
                a[i2] = b
                i += 2
            }
            return String(a, Charset.forName("UTF-8"))
        }

        // Returns true only when the key exists and its value, read as a string, is exactly "1". A
        // numeric 1 also reads as "1", but "true" gives false, and a missing key returns
        // defaultBool.
        fun readFlag(key: String?, jSONObject: JSONObject, defaultBool: Boolean): Boolean {
            if (jSONObject.has(key)) {
                return jSONObject.optString(key) == "1"
            }
            return defaultBool
        }

        // A ChannelError contributes its own code, message and debugMessage. Any other throwable
        // falls back to the same name, text and stack-trace triple as describeThrowable.
        fun describeChannelError(th: Throwable): List<*> {
            return if (th is ChannelError) {
                val error = th as ChannelError
                ListUtil.of(
                    error.code,
                    error.message,
                    error.debugMessage
                )
            } else {
                ListUtil.of(
                    th.javaClass.simpleName,
                    th.toString(),
                    "Cause: " + th.cause + ", Stacktrace: " + Log.getStackTraceString(th)
                )
            }
        }

        // Same shape as describeChannelError, but it checks for BridgeError instead of
        // ChannelError.
        fun describeErrorWithCode(th: Throwable): List<*> {
            return if (th is BridgeError) {
                val error = th as BridgeError
                ListUtil.of(
                    error.code,
                    error.message,
                    error.debugMessage
                )
            } else {
                ListUtil.of(
                    th.javaClass.simpleName,
                    th.toString(),
                    "Cause: " + th.cause + ", Stacktrace: " + Log.getStackTraceString(th)
                )
            }
        }
    }
}
