/*
 * Holds process-wide state that the host sets (config provider, Application, service registry,
 * flags) and builds helpers on top of it: app id, process name, a user-agent string, a device
 * serial, camera preview frame conversion, error triples for Flutter channel replies and a family
 * of precondition checks. globalConfig feeds getAppId and getUserAgent, application feeds
 * getProcessName, and serviceRegistry backs the three service getters, so those fields must be
 * assigned before the helpers return anything but empty values or null. Two results are cached in
 * fields: the process name in processName, and a parsed host choice read on each call from
 * uriService.
 */
package app.bitmap

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log

import app.callback.ListenerAdapter
import camera.PreviewFrame
import app.cloud.CloudService
import app.codec.ByteEncoder
import app.constants.Defaults
import app.context.AppContextHolder
import app.deviceid.DeviceIdChecker
import app.ids.AppUtils
import app.im.convert.AccountService
import mkconfig.AppInfoProviderHolder as AppInfoProvider
import coreconfig.ChannelMessageHandler as UserAgentProvider
import app.io2.ExceptionUtil
import app.io2.Base64Util
import app.push.core.PushUtils
import app.sys.ListUtil
import app.sys.SystemPropertyReader
import app.util.Closeables
import app.web.WhiteListConfig

import com.cosmos.mdlog.MDLog
import com.ss.android.melrevan.api.IMelreVanEventCallback

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.net.URI
import java.net.URL
import java.nio.ByteBuffer
import java.util.Locale

import jallavo.flutter.FlutterError

/**
 * A Kotlin object, so every field below is one shared instance for the whole process; with
 * JvmField and JvmStatic, Java callers use them as plain static members.
 */
object CommonUtils {

    /**
     * Source of appId and uaConfig; while null, getAppId returns an empty string and getUserAgent
     * returns an empty string.
     */
    @JvmField
    var globalConfig: AppInfoProvider? = null
    @JvmField
    var application: Application? = null
    /**
     * Registry behind accountService, cloudService and uriService; each getter reads it again on
     * every call, so they stay null until this is set.
     */
    @JvmField
    var serviceRegistry: ExceptionUtil? = null
    @JvmField
    var payEventCallback: IMelreVanEventCallback? = null
    @JvmField
    var config: ListenerAdapter? = null
    @JvmField
    var userAgent = ""
    @JvmField
    var initialized = false

    /**
     * Cache filled by getProcessName on its first non-empty result; an empty result is not stored,
     * so later calls try again.
     */
    @JvmField
    var processName: String?  = null
    @JvmField
    var clientId: String? = null

    @JvmStatic
    val accountService: AccountService?
        get() = serviceRegistry?.accountService as AccountService?

    @JvmStatic
    val cloudService: CloudService?
        get() = serviceRegistry?.cloudService as CloudService?

    @JvmStatic
    val uriService: WhiteListConfig?
        get() = serviceRegistry?.whiteListConfig as WhiteListConfig?

    /** The API-host switch: off unless the host turns it on. */
    @JvmField
    var useApiHost = false

    @JvmStatic
    fun shouldUseApiHost(): Boolean = useApiHost

    /** The application context that MainApplication stored. */
    @JvmStatic
    fun getContext(): Context = AppContextHolder.context

    /**
     * Empty string when globalConfig or its appId is null.
     */
    @JvmStatic
    fun getAppId(): String {
        return globalConfig?.appId as String? ?: ""
    }

    /**
     * Case-insensitive match of the app id against one fixed id; false while no config is set,
     * because the id is then empty.
     */
    @JvmStatic
    val isNullSafeMomo: Boolean
        get() = "momo".equals(getAppId(), true)

    /**
     * Returns null before application is set, the cached name if present, then tries
     * /proc/<pid>/cmdline and then ActivityManager, and returns an empty string when both fail.
     */
    @JvmStatic
    fun getProcessName(): String? {
        application ?: return null
        if (!processName.isNullOrEmpty()) return processName
        val pid = android.os.Process.myPid()
        if (pid > 0) {
            var input: FileInputStream? = null
            // Only the first 128 bytes are read, so a longer command line is cut to that length.
            val buffer = ByteArray(128)
            try {
                input = FileInputStream("/proc/$pid/cmdline")
                var read = input.read(buffer)
                if (read > 0) {
                    // the command line ends at the first non-printable byte
                    for (i in 0 until read) {
                        if (buffer[i] > 128 || buffer[i] <= 0) {
                            read = i
                            break
                        }
                    }
                    // cmdline separates arguments with zero bytes, so cutting at the first one
                    // keeps just the process name; for example, bytes of "com.example:push"
                    // followed by a zero give "com.example:push".
                    val res = String(buffer, 0, read)
                    if (res.isNotEmpty()) {
                        processName = res
                        return res
                    }
                }
            } catch (e:Exception) {
                MDLog.printErrStackTrace(CommonUtils::class.java.name, e)
            } finally {
                // Runs on success, failure and early return alike, so the /proc stream is closed
                // on every path out of the try.
                input.closeQuietly()
            }
            // Fallback when /proc gave nothing; a failure from runningAppProcesses is turned into
            // null, so the lookup ends in an empty string rather than an exception.
            val processInfoList = (application?.run { this.getSystemService(Context.ACTIVITY_SERVICE) as? android.app.ActivityManager })?.run {
                try {
                    this.runningAppProcesses
                } catch (e: Exception) {
                    null
                }
            }
            val info = processInfoList?.find { it.pid == pid }
            if (info != null && !TextUtils.isEmpty(info.processName)) {
                processName = info.processName
                return info.processName
            }
        }
        return ""
    }

    /**
     * Null-tolerant close that swallows IOException, so cleanup in a finally block cannot replace
     * the original outcome.
     */
    @JvmStatic
    fun FileInputStream?.closeQuietly(){
        this ?: return
        try{
            this.close()
        }catch(e:IOException){
        }
    }

    /**
     * Parses with URI or URL depending on the flag in uriService; a null or malformed url, or a
     * missing host, yields an empty string, because runCatching maps any exception to the default.
     */
    @JvmStatic
    fun getHost2(url: String?): String {
        return runCatching {
            if (uriService?.isHostUseURI() == true) {
                URI(url).host ?: ""
            } else {
                URL(url).host ?: ""
            }
        }.getOrDefault("")
    }

    /**
     * Converts an NV21 preview frame to a Bitmap rotated by frame.rotation degrees; returns null
     * when any step throws, and also when JPEG decoding gives no image.
     */
    @JvmStatic
    fun frameToBitmap(frame: PreviewFrame): Bitmap? {
        val stream = ByteArrayOutputStream()
        var bitmap: Bitmap? = null
        try {
            // The NV21 bytes go through a full-quality JPEG in memory, because BitmapFactory can
            // decode JPEG but not raw NV21.
            YuvImage(frame.data.array(), ImageFormat.NV21, frame.width, frame.height, null)
                .compressToJpeg(Rect(0, 0, frame.width, frame.height), 100, stream)
            val outPutByte = stream.toByteArray()
            val src = BitmapFactory.decodeByteArray(outPutByte, 0, outPutByte.size)
            src?.let {
                val matrix = Matrix()
                matrix.setRotate(frame.rotation.toFloat())
                // Bitmap.createBitmap can hand back the source itself, for example at rotation 0,
                // so the source is recycled only when a new bitmap was made; recycling the
                // returned bitmap would leave the caller with an unusable image.
                if (src !== (Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, false)
                        .also { b -> bitmap = b }) && !src.isRecycled
                ) {
                    src.recycle()
                }
            }
        } catch (t: Throwable) {
            // The stream is closed on the failure path here and on the success path below, so no
            // exit leaves it open.
            Base64Util.closeQuietly(stream)
            return null
        }
        Base64Util.closeQuietly(stream)
        return bitmap
    }

    /**
     * A null list gives an empty list; the result holds the frames' own data buffers, not copies,
     * so later writes to a frame's buffer show through.
     */
    @JvmStatic
    fun extractFrameArrays(frameList: List<PreviewFrame>?): ArrayList<ByteBuffer> {
        frameList ?: return arrayListOf()
        val arrayList = arrayListOf<ByteBuffer>()
        // A frame whose data access throws is skipped, so the result can be shorter than the
        // input.
        frameList.forEach {
            try {
                arrayList.add(it.data)
            } catch (e: Throwable) {
            }
        }
        return arrayList
    }

    /**
     * Tries two system properties, then a reflective vendor service call; if the result is judged
     * invalid, a random 16-byte id is encoded instead, so the result can differ between calls.
     */
    @JvmStatic
    fun getDeviceSN(): String? {
        var deviceSN: String? = SystemPropertyReader.get("ro.aliyun.clouduuid")
        if (TextUtils.isEmpty(deviceSN)) {
            deviceSN = SystemPropertyReader.get("ro.sys.aliyun.clouduuid")
        }
        if (TextUtils.isEmpty(deviceSN)) {
            deviceSN = ""
            try {
                // Reflection failure is ignored and leaves deviceSN as an empty string, which then
                // goes to the validity check below.
                @SuppressLint("PrivateApi") val cloudUUIDClass = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID")
                val getCloudUUID = cloudUUIDClass.getMethod("getCloudUUID")
                deviceSN = getCloudUUID.invoke(null) as String?
            } catch (e: Exception) {
            }
        }
        if (DeviceIdChecker.isInvalid(deviceSN)) {
            // fall back to an id built from time and random values
            val temp: ByteArray?
            val time = (System.currentTimeMillis() / 1000).toInt()
            val CurrentTime = System.nanoTime().toInt()
            val t = java.util.Random().nextInt()
            val t2 = java.util.Random().nextInt()

            val byte_time = PushUtils.intToBytes(time)
            val byte_CurrentTime = PushUtils.intToBytes(CurrentTime)
            val byte_long = PushUtils.intToBytes(t)
            val byte_random = PushUtils.intToBytes(t2)

            // Four 4-byte ints fill the 16 bytes in order: seconds since the epoch at offset 0,
            // the low 32 bits of nanoTime at 4, then two random ints at 8 and 12.
            temp = ByteArray(16)
            System.arraycopy(byte_time, 0, temp, 0, 4)
            System.arraycopy(byte_CurrentTime, 0, temp, 4, 4)
            System.arraycopy(byte_long, 0, temp, 8, 4)
            System.arraycopy(byte_random, 0, temp, 12, 4)
            deviceSN = ByteEncoder.encode(temp)
        }
        return deviceSN
    }

    /**
     * Error returned when a Flutter channel cannot be reached; its details field is an empty
     * string.
     */
    @JvmStatic
    fun createChannelError(channel: String) : FlutterError {
        return FlutterError(
            "channel-error",
            "Unable to establish connection on channel: '$channel'.",
            ""
        )
    }


    /**
     * Triple of class simple name, toString and a cause-plus-stack text, in that order, for
     * sending an error across a channel.
     */
    @JvmStatic
    fun getErrorDetails(error: Throwable): List<Any> {
        return listOf(
                error.javaClass.simpleName,
                error.toString(),
                "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}")
    }

    /**
     * A FlutterError keeps its own code, message and details; any other Throwable gets the same
     * triple as getErrorDetails.
     */
    @JvmStatic
    fun describeError(error: Throwable): List<Any?> {
        if (error is FlutterError) {
            val fe = error as FlutterError
            return listOf<Any?>(fe.code, fe.message, fe.details)
        } else {
            return listOf<Any?>(error.javaClass.simpleName, error.toString(), "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}")
        }
    }

    /**
     * A negative size is reported first, even when maxLength is also negative; only with a
     * non-negative size does a negative maxLength throw instead of returning a message.
     */
    @JvmStatic
    fun formatSizeMessage(size: Int, maxLength: Int, description: String): String {
        if (size < 0) return ListUtil.format("%s (%s) must not be negative", description, size)
        if (maxLength < 0) throw IllegalArgumentException("negative size: $maxLength")
        return ListUtil.format("%s (%s) must not be greater than size (%s)", description, size, maxLength)
    }

    /**
     * Picks a power-of-two decode subsample from bounds already read into options, keeping both
     * halved dimensions at least as large as requested.
     */
    @JvmStatic
    fun calculateInSampleSize(reqWidth: Int, reqHeight: Int, options: BitmapFactory.Options): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            // Example: a 4000x3000 image with a 1000x750 request has halves of 2000x1500; factor 2
            // gives 1000x750, which still passes, so the factor becomes 4, and 500x375 fails, so
            // the result is 4. An image already within bounds keeps 1.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * The message template is filled only when the check fails, so passing checks pay no
     * formatting cost; the same holds for the overloads below.
     */
    @JvmStatic
    fun checkArgument(size: Int, maxLength: Int, description: String, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(ListUtil.format(description, size, maxLength))
        }
    }

    @JvmStatic
    fun checkArgument(size: Int, description: String, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(ListUtil.format(description, size))
        }
    }

    @JvmStatic
    fun checkArgument(size: Long, maxLength: Long, description: String, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(ListUtil.format(description, size, maxLength))
        }
    }

    @JvmStatic
    fun checkArgument(size: Long, description: String, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(ListUtil.format(description, size))
        }
    }

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkArgument(expression: Boolean, errorMessage: Any?) {
        if (!expression) {
            throw IllegalArgumentException(errorMessage.toString())
        }
    }

    @JvmStatic
    fun checkArgument(
            expression: Boolean,
            errorMessageTemplate: String,
            errorMessageArg: Comparable<*>?
    ) {
        if (!expression) {
            throw IllegalArgumentException(ListUtil.format(errorMessageTemplate, errorMessageArg))
        }
    }

    @JvmStatic
    fun checkArgument(
            expression: Boolean,
            errorMessageTemplate: String,
            firstErrorMessageArg: Any?,
            secondErrorMessageArg: Comparable<*>?
    ) {
        if (!expression) {
            throw IllegalArgumentException(ListUtil.format(errorMessageTemplate, firstErrorMessageArg, secondErrorMessageArg))
        }
    }

    /**
     * Valid indexes are 0 until size; for example, index 3 with size 3 throws
     * IndexOutOfBoundsException, while a negative size with a non-negative index throws
     * IllegalArgumentException instead.
     */
    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        var desc: String? = null
        if (index < 0 || index >= size) {
            if (index < 0) {
                desc = ListUtil.format("%s (%s) must not be negative", "index", index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            } else {
                desc = ListUtil.format("%s (%s) must be less than size (%s)", "index", index, size)
            }
            throw IndexOutOfBoundsException(desc)
        }
    }

    @JvmStatic
    fun checkNotNull(reference: Any?, errorMessage: Any?) {
        if (reference == null) throw NullPointerException(errorMessage.toString())
    }

    /**
     * Unlike checkElementIndex, index may equal size, the position just past the last element.
     */
    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(formatSizeMessage(index, size, "index"))
        }
    }

    /**
     * Accepts 0 <= start <= end <= size; the message names start first, then end, then their
     * order, so start 2, end 1, size 5 reports that end is less than start.
     */
    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                    if (start < 0 || start > size) {
                        formatSizeMessage(start, size, "start index")
                    } else if (end < 0 || end > size) {
                        formatSizeMessage(end, size, "end index")
                    } else {
                        ListUtil.format("end index (%s) must not be less than start index (%s)", end, start)
                    }
            )
        }
    }

    @JvmStatic
    fun requireNonNull(obj: Any) {
        obj.javaClass
    }

    /**
     * Throws IllegalStateException without a message when expression is false; the overload below
     * adds errorMessage.toString() as the message.
     */
    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) {
            throw IllegalStateException()
        }
    }

    @JvmStatic
    fun checkState(
            expression: Boolean,
            errorMessage: Any?
    ) {
        if (!expression) {
            throw IllegalStateException(errorMessage.toString())
        }
    }

    /**
     * Returns an empty string when globalConfig or its uaConfig is null; a non-empty replaceUa
     * result is used as is, and otherwise the string is built from device, locale, network and app
     * values.
     */
    @JvmStatic
    fun getUserAgent(baseUA: String?): String {
        val config = globalConfig
        if (config != null) {
            val appUaHandler = config.uaConfig as UserAgentProvider? ?: return ""
            val uaCacheData = appUaHandler.replaceUa()
            if (uaCacheData != null && uaCacheData.isNotEmpty()) return uaCacheData

            val customUAParam = appUaHandler.customUAParam()
            val webViewVersion: String
            val androidVersion: String

            // The lock is the Defaults class object, so this block waits for any other code that
            // synchronizes on that class.
            synchronized(Defaults::class.java) {
                // When customUAParam is present, fixed version strings are used and the Defaults
                // values are not read.
                webViewVersion = customUAParam?.run { "1.0.0" } ?: Defaults.SYSTEM_WEB_VIEW_VERSION.value
                androidVersion = customUAParam?.run { "2000" } ?: Defaults.DEVICE_OS_VERSION.value
                // 1 = wifi, 2..5 = mobile generation (2G..5G), -1 = unknown or offline
                var netType = 1
                try {
                    val context = AppContextHolder.context
                    if (context != null) {
                        val activeNetworkInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                        if (activeNetworkInfo != null) {
                            if (activeNetworkInfo.type != ConnectivityManager.TYPE_WIFI) {
                                // Non-wifi, non-mobile links give -1; on mobile the subtype maps
                                // to a generation, for example subtype 13 gives 4 and 20 gives 5,
                                // and unlisted subtypes give -1.
                                netType = if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                                    when (activeNetworkInfo.subtype) {
                                        20 -> 5
                                        1, 2, 4, 7, 11 -> 2
                                        3, 5, 6, 8, 9, 10, 12, 14, 15 -> 3
                                        13 -> 4
                                        else -> -1
                                    }
                                } else {
                                    -1
                                }
                            }
                        } else {
                            netType = -1
                        }
                    } else {
                        netType = -1
                    }
                } catch (e: Throwable) {
                    netType = -1
                }
                // versionCode falls back to 1 without customUAParam; netType stays 1 only when the
                // active network is wifi.
                val ua = "momoKit/1.0.0 momoWebView/$webViewVersion android/$androidVersion(${AppUtils.getModel()};android ${AppUtils.getOsVersion()};${Locale.getDefault().language};${AppUtils.getManufacturer()};${customUAParam?.versionCode ?: 1};netType/$netType;appId/${getAppId()};statusBar/${Closeables.statusBarPadding(AppContextHolder.context)})"
                baseUA?.length
                return ua
            }
        }
        return ""
    }
}
