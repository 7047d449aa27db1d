/*
 * Holds static helpers for Java callers. They parse a JSON guide configuration with fallback
 * values, post tasks to a lazily started shared download thread, read one entry from an id-value
 * map found in a file's signing block, and probe image streams or buffers with a list of header
 * parsers. They also build offline WebResourceResponse objects with cross-origin headers and
 * register or send local broadcasts. The image probes all follow one pattern: they mark or rewind
 * before each parser so that every parser sees the data from its start. createOfflineResponse
 * attaches headers from newOfflineJsHeaders, which yields null when the origin is empty or its
 * host is not whitelisted.
 */
package app.im.convert

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.text.TextUtils
import android.util.Log
import android.webkit.WebResourceResponse

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.util3.AppSdkHelper

import async.text.QueuedHandlerThread

import app.bridge2.ChannelHelper

import com.bumptech.glide.load.ImageHeaderParser.ImageType

import decoder.StringDecoder

import errors.IoCloseException

import guide.GuideConfig

import io.flutter.plugin.common.MessageCodec

import com.bumptech.glide.load.ImageHeaderParser as ImageTypeParser

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as DecodeOptions

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as MarkableStream

import app.task2.TaskRunnable

import whitelist.UrlWhiteList

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

abstract class CommonUtils : ClosedRange<Char> {

    companion object {
        const val DEFAULT_VALUE = 0

        /** Returns the trimmed value for [key], or [defaultValue] when it is blank. */
        @JvmStatic
        fun optStringOrDefault(key: String, defaultValue: String, data: JSONObject): String {
            // optString gives an empty string for a missing key, and trimming makes
            // whitespace-only values count as blank too, so "   " returns defaultValue.
            val value = data.optString(key).trim()
            return if (value.isNotEmpty()) value else defaultValue
        }

        /**
         * A null, empty or malformed JSON string yields a default GuideConfig(); only
         * JSONException is caught, and any values parsed before it are discarded.
         */
        @JvmStatic
        fun parseGuideConfig(json: String?): GuideConfig {
            if (json != null && json.length != 0) {
                try {
                    val data = JSONObject(json)
                    // optString turns a numeric 2 into "2", so both "2" and 2 map to 2; anything
                    // else, such as "5", "2.0" or a missing key, becomes 0.
                    val strategy = when (data.optString("strategy").toIntOrNull()) {
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        else -> 0
                    }
                    // The string form is tried first; if it is not a whole number the numeric read
                    // takes over, so a missing key gives 0 and a numeric 2.7 gives 2 through
                    // optLong.
                    val firstGuideDelayMs = data.optString("first_guide_delay_ms").toLongOrNull()
                        ?: data.optLong("first_guide_delay_ms", 0L)
                    // The fallback is 86400 seconds, which is one day.
                    val guideIntervalSeconds = data.optString("guide_interval_seconds").toLongOrNull()
                        ?: data.optLong("guide_interval_seconds", 86400L)
                    val payTitle = optStringOrDefault(
                        "pay_title",
                        "\u8bf7\u786e\u8ba4\u6253\u5f00\u6296\u97f3\u5b8c\u6210\u652f\u4ed8",
                        data
                    )
                    val payDesc = optStringOrDefault(
                        "pay_desc",
                        "\u6296\u97f3\u652f\u4ed8\uff0c\u8fc7\u4ebf\u4eba\u90fd\u5728\u7528",
                        data
                    )
                    val signTitle = optStringOrDefault(
                        "sign_title",
                        "\u8bf7\u786e\u8ba4\u6253\u5f00\u6296\u97f3\u5b8c\u6210\u7b7e\u7ea6",
                        data
                    )
                    val signDesc = optStringOrDefault("sign_desc", "", data)
                    return GuideConfig(
                        payTitle,
                        payDesc,
                        signTitle,
                        strategy,
                        signDesc,
                        firstGuideDelayMs,
                        guideIntervalSeconds
                    )
                } catch (e: JSONException) {
                    return GuideConfig()
                }
            }
            return GuideConfig()
        }

        /** Runs the task on the shared download thread, queueing it until the thread's handler exists. */
        @JvmStatic
        fun postDownloadTask(value: String) {
            val task = TaskRunnable(value, 1)
            // Double-checked locking on the class object: the second check stops two racing
            // callers from each creating and starting a thread. pendingTasks is assigned before
            // instance is published.
            if (QueuedHandlerThread.instance == null) {
                synchronized(QueuedHandlerThread::class.java) {
                    if (QueuedHandlerThread.instance == null) {
                        val thread = QueuedHandlerThread("downloadhandler")
                        thread.pendingTasks = ArrayList<Any?>()
                        QueuedHandlerThread.instance = thread
                        QueuedHandlerThread.instance.start()
                    }
                }
            }
            val thread = QueuedHandlerThread.instance
            // Holding the thread's lock while reading handler means each task is either queued in
            // pendingTasks or posted, never both and never dropped.
            synchronized(thread) {
                val handler = thread.handler
                if (handler == null) {
                    thread.pendingTasks.add(task)
                } else {
                    handler.post(task)
                }
            }
        }

        @JvmStatic
        fun createFailure(exception: Throwable): Result<Any?> {
            return Result.failure(exception)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getMessageCodec(): MessageCodec<Any?> {
            // The cast cannot check the type argument at runtime because of erasure, so a codec of
            // another element type fails only when used.
            return ChannelHelper.lazyCodec.value as MessageCodec<Any?>
        }

        @JvmStatic
        fun throwIfFailure(result: Any?) {
            // Values that are not a Result, and successful Results, pass without effect; a failed
            // Result rethrows its exception.
            if (result is Result<*>) result.getOrThrow()
        }

        @JvmStatic
        fun readFileText(file: File): String? {
            // Returns null when the signing block or id map cannot be read, since IOException and
            // IoCloseException are both swallowed.
            var map: Map<Int, ByteBuffer>? = null
            try {
                var channel: FileChannel? = null
                var stream: RandomAccessFile? = null
                try {
                    stream = RandomAccessFile(file, "")
                    channel = stream.channel
                    val chunkHeader = ImageLoader.findSigningBlock(channel)
                    map = ImageLoader.findIdValues(chunkHeader.first)
                } catch (e: IOException) {
                } finally {
                    // Closes the channel first and then the file, and each close failure is
                    // ignored so one failure does not skip the other close.
                    try {
                        channel?.close()
                    } catch (e: IOException) {
                    }

                    try {
                        stream?.close()
                    } catch (e: IOException) {
                    }

                }
            } catch (e: IoCloseException) {
            }

            if (map == null) {
                return null
            }

            var data: ByteArray? = null
            // Id of the value to read from the id-value map
            val buffer = map[1903654775]
            if (buffer != null) {
                val array = buffer.array()
                val offset = buffer.arrayOffset()
                // array() is the whole backing array, so arrayOffset is added to both bounds: with
                // offset 8, position 0 and limit 4, bytes 8 to 11 are copied.
                data = array.copyOfRange(buffer.position() + offset, buffer.limit() + offset)
            }

            var ret: String? = null
            try {
                // When the id is absent, data stays null and so does the result.
                ret = data?.let { String(it, charset("UTF-8")) }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return ret
        }

        /**
         * Returns the first orientation reported by [imageHeaderParsers], or -1 if none reports one.
         * The stream is reset after each parser.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getOrientation(
            imageHeaderParsers: ArrayList<ImageTypeParser>,
            inputStream: InputStream?,
            byteArrayPool: DecodeOptions,
        ): Int {
            if (inputStream == null) {
                return -1
            }

            // Parsers need mark/reset, so a stream without it is wrapped in a buffering stream
            // backed by the pool.
            var imageInputStream: InputStream = inputStream
            if (!inputStream.markSupported()) {
                imageInputStream = MarkableStream(inputStream, byteArrayPool)
            }

            // 5 MiB is 5,242,880 bytes; a parser that reads past this before reset may make reset
            // throw IOException.
            val MARK_LIMIT = 1024 * 1024 * 5
            imageInputStream.mark(MARK_LIMIT)

            for (parser in imageHeaderParsers) {
                try {
                    val orientation = parser.getOrientation(imageInputStream, byteArrayPool)
                    if (orientation != -1) {
                        // The first parser to report an orientation wins, so list order sets
                        // priority.
                        return orientation
                    }
                } finally {
                    // Resetting in finally puts the stream back at the mark even when a parser
                    // throws, though that exception still leaves this method.
                    imageInputStream.reset()
                }
            }

            return -1
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageType(
            imageHeaderParsers: ArrayList<ImageTypeParser>,
            inputStream: InputStream?,
            byteArrayPool: DecodeOptions,
        ): ImageType {
            if (inputStream == null) {
                return ImageType.UNKNOWN
            }

            var imageInputStream: InputStream = inputStream
            if (!inputStream.markSupported()) {
                imageInputStream = MarkableStream(inputStream, byteArrayPool)
            }

            val MARK_LIMIT = 1024 * 1024 * 5
            imageInputStream.mark(MARK_LIMIT)

            for (parser in imageHeaderParsers) {
                try {
                    // This holds an image type despite the name; the first parser returning
                    // anything other than UNKNOWN decides the result.
                    val orientation = parser.getType(imageInputStream)
                    if (orientation != ImageType.UNKNOWN) {
                        return orientation
                    }
                } finally {
                    imageInputStream.reset()
                }
            }

            return ImageType.UNKNOWN
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromBuffer(
            imageHeaderParsers: ArrayList<ImageTypeParser>,
            byteBuffer: ByteBuffer?,
        ): ImageType {
            if (byteBuffer == null) {
                return ImageType.UNKNOWN
            }

            for (parser in imageHeaderParsers) {
                try {
                    // Parsers read the buffer directly, so the finally block below rewinds it to
                    // position 0 (not its starting position) before the next parser.
                    val orientation = parser.getType(byteBuffer)
                    if (orientation != ImageType.UNKNOWN) {
                        return orientation
                    }
                } finally {
                    // Rewinds the buffer for the next parser
                    (byteBuffer as Buffer).position(0)
                }
            }

            return ImageType.UNKNOWN
        }

        /**
         * Returns null when originUrl is null or empty, or when its host fails the whitelist;
         * otherwise returns headers that allow any origin and header, plus the length and an
         * offline marker.
         */
        @JvmStatic
        fun newOfflineJsHeaders(file: File, originUrl: String?): HashMap<String, String>? {
            // 资源文件都加上一个跨域的响应头
            if (TextUtils.isEmpty(originUrl)) {
                AppSdkHelper.logWarn("", "newOfflineJsFileHeader---originUrl is null")
                return null
            }
            // TextUtils.isEmpty is true for null, so the !! here cannot throw.
            if (!UrlWhiteList.isAllowed(app.bitmap.CommonUtils.getHost2(originUrl!!), null)) {
                AppSdkHelper.logWarn("", "newOfflineJsFileHeader---url is not in white list. " + originUrl)
                return null
            }
            val allResponseHeaderMap = HashMap<String, String>()
            allResponseHeaderMap["Access-Control-Allow-Origin"] = "*"
            allResponseHeaderMap["Access-Control-Allow-Headers"] = "*"
            if (file.name.contains("")) {
                allResponseHeaderMap["Content-Type"] = "text/javascript"
            }
            // File.length() is 0 for a missing file, so Content-Length becomes "0" in that case.
            val length = file.length()
            allResponseHeaderMap["Content-Length"] = "$length"
            allResponseHeaderMap["offlineRes"] = "1"
            return allResponseHeaderMap
        }

        @JvmStatic
        fun createOfflineResponse(
            file: File,
            originUrl: String?,
        ): WebResourceResponse? {
            try {
                // Lowercasing makes the extension checks case-insensitive: "Index.HTML" ends with
                // "html".
                val filePath = file.absolutePath.lowercase(Locale.getDefault())
                //定义WebResourceResponse的内容
                val response = WebResourceResponse(
                    "",
                    "UTF-8",
                    FileInputStream(file),
                )
                if (!TextUtils.isEmpty(filePath)) {
                    // Suffixes are matched without a dot, and a name ending in ".jpg" matches none
                    // of them, so it keeps the type given at construction.
                    if (filePath.endsWith("html")) {
                        response.setMimeType("text/html")
                    } else if (filePath.endsWith("png")) {
                        response.setMimeType("image/png")
                    } else if (filePath.endsWith("jpeg")) {
                        response.setMimeType("image/jpeg")
                    }
                }
                AppSdkHelper.logDebug(
                    "",
                    "filePath = " + filePath + " mimeType = " + response.getMimeType()
                )
                //设置WebResourceResponse的响应头
                response.setResponseHeaders(newOfflineJsHeaders(file, originUrl))
                // The response is returned even when the header map is null because the origin
                // check failed.
                return response
            } catch (e: Exception) {
                // Any exception is logged and the method falls through to return null.
                AppSdkHelper.logException(e)
            }

            return null
        }

        @JvmStatic
        fun getPackageInfo2(): PackageInfo? {
            return try {
                // A null appContext makes !! throw, which the catch turns into a logged error and
                // a null result.
                AppSdkHelper.appContext!!.packageManager.getPackageInfo(
                    AppSdkHelper.appContext!!.packageName,
                    0
                )
            } catch (e: Exception) {
                Log.e(
                    StringDecoder.decode(byteArrayOf()),
                    StringDecoder.decode(byteArrayOf()) + e.message
                )
                null
            }
        }

        @JvmStatic
        fun registerLocalReceiver(
            context: Context,
            broadcastReceiver: BroadcastReceiver?,
            vararg actions: String?,
        ) {
            val manager = LocalBroadcastManager.getInstance(context)
            // The manager is obtained before this check, but a null receiver or no actions
            // registers nothing.
            if (broadcastReceiver == null || actions.isEmpty()) {
                return
            }
            val intentFilter = IntentFilter()
            for (i in actions.indices) {
                intentFilter.addAction(actions[i])
            }
            manager.registerReceiver(broadcastReceiver, intentFilter)
        }

        @JvmStatic
        fun sendLocalBroadcast(context: Context, intent: Intent) {
            // LocalBroadcastManager delivers only to receivers registered through it in this
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        @JvmStatic
        fun isNonEmptyFile(file: File): Boolean {
            // False both for a missing file and for one of zero bytes.
            return file.exists() && file.length() > 0L
        }
    }
}
