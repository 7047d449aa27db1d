/*
 * Gathers app-wide helpers kept in one singleton: safe zip extraction, maps built from media and
 * album entities, filter and constraint parsing from loose maps, resource directory lookup with
 * line-based record file reading, device data assembly, and sending protocol messages over a
 * shared socket client. Most helpers are stateless, but the object also holds mutable shared
 * state: the application context, session and stack strings, debug and timeout settings, and the
 * socket client with its listener and subscription. Call init with a context early; getContext
 * falls back to init(null) when no context is stored yet.
 */
package app.util2

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.normelix.common.file.FileUtil
import com.normelix.mk.fdt.DeviceData
import com.normelix.mk.fdt.SocketProtocol

import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import app.device.BaseQuery
import app.core.CoreRegistry
import app.pay.SyncListener
import app.resource.ResourceConfig
import app.util3.AppSdkHelper
import app.push.jobs.ResourceRegistry
import fdt.FdtWebSocketClient
import fdt.FdtEventDispatcher
import media.MediaEntity
import media.AlbumEntity
import mediafilter.DurationFilter
import mediafilter.DurationConstraint
import mediafilter.SizeConstraint
import dialog.DialogUtils
import mediatype.MediaType2

object AppHelper {

    /**
     * Written only inside the synchronized init and read without a lock by getContext, so volatile
     * makes a stored context visible to other threads.
     */
    @Volatile
    var mAppContext: Context? = null

    /**
     * Extracts every entry of the archive at zipPath under destDir, creating the directory if
     * needed; any creation failure or escaping entry aborts with IOException, leaving already
     * written files in place.
     */
    @Throws(IOException::class)
    fun unzip(zipPath: String, destDir: String) {
        val target = File(destDir)
        if (!target.exists() && !target.mkdirs()) {
            throw IOException("Failed to create destination directory: $destDir")
        }

        FileInputStream(zipPath).use { fis ->
            ZipInputStream(fis).use { zis ->
                var entry: ZipEntry?
                while (zis.nextEntry.also { entry = it } != null) {
                    // Entry names come from the archive and may contain ".." segments, so the
                    // resolved path is checked before anything is written.
                    val newFile = File(target, entry!!.name)

                    // 防止 Zip Slip 漏洞
                    if (!newFile.canonicalPath.startsWith(target.canonicalPath + File.separator)) {
                        throw IOException("Zip entry is trying to escape the target directory: ${entry!!.name}")
                    }

                    if (entry!!.isDirectory) {
                        if (!newFile.isDirectory && !newFile.mkdirs()) {
                            throw IOException("Failed to create directory: " + newFile.absolutePath)
                        }
                    } else {
                        val parent = newFile.parentFile
                        if (!parent.isDirectory && !parent.mkdirs()) {
                            throw IOException("Failed to create parent directory: " + parent.absolutePath)
                        }
                        // Copies the current entry in 1024-byte chunks; read returns -1 at the end
                        // of the entry, which ends the loop.
                        FileOutputStream(newFile).use { fos ->
                            val buffer = ByteArray(1024)
                            var len: Int
                            while (zis.read(buffer).also { len = it } > 0) {
                                fos.write(buffer, 0, len)
                            }
                        }
                    }
                    // Closing the entry positions the stream so the next nextEntry call starts at
                    // the following entry.
                    zis.closeEntry()
                }
            }
        }
    }


    var stackInfo: String? = null

    var sessionId: String? = null


    /**
     * Adds value under "stack_info", joining it to any existing value with "_____", so appending
     * "a" then "b" gives "a_____b"; a null value leaves the map unchanged and any exception is
     * only logged.
     */
    fun appendStackInfo(params: LinkedHashMap<String, String>, value: String?) {
        runCatching {
            value?.let {
                val common = params["stack_info"]
                if (common == null){
                    params["stack_info"] = value
                }else{
                    val sb = StringBuilder()
                    sb.append(common)
                    sb.append("_____")
                    sb.append(value)
                    params["stack_info"] = sb.toString()
                }
            }
        }.onFailure { AppSdkHelper.logException(it) }
    }

    /**
     * Duration is divided by 1000, so 65000 becomes 65; lat and lng are always present as null,
     * while mimeType is added only when non-null.
     */
    fun entityToMap(entity: MediaEntity): HashMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("id", entity.id.toString())
            put("duration", entity.duration / 1000)
            put("type", entity.type)
            put("createDt", entity.createDt)
            put("width", entity.width)
            put("height", entity.height)
            put("orientation", entity.orientation)
            put("modifiedDt", entity.modifiedDt)
            put("lat", null)
            put("lng", null)
            put("title", entity.title)
            put("relativePath", entity.relativePath)

            entity.mimeType?.let {
                put("mimeType", it)
            }
        }
    }

    fun entityListToMap(list: List<MediaEntity>): Map<String, Any?> {
        val items = list.map { entityToMap(it) }
        return mapOf("data" to items)
    }

    /**
     * Albums with an assetCount of 0 are dropped; linkedMapOf keeps the key order id, name,
     * assetCount, isAll, and modified is appended only when present.
     */
    fun albumListToMap(list: List<AlbumEntity>): Map<String, Any> {
        val items = list
            .filter { it.assetCount != 0 }
            .map { entity ->
                val map = linkedMapOf<String, Any?>(
                    "id" to entity.id,
                    "name" to entity.name,
                    "assetCount" to entity.assetCount,
                    "isAll" to entity.isAll
                )
                entity.modified?.let {
                    map["modified"] = it
                }
                map
            }
        return mapOf("data" to items)
    }

    /**
     * A missing key turns into the text "null", so a missing min or max throws
     * NumberFormatException, while a missing ignore parses as false because only "true" in any
     * letter case gives true.
     */
    fun parseFilter(source: Map<String, Any?>): DurationFilter {
        val min = source["min"].toString().toLong()
        val max = source["max"].toString().toLong()
        val ignore = source["ignore"].toString().toBoolean()
        return DurationFilter(min, max, ignore)
    }

    // Creates a coroutine for block with the given receiver, without an interceptor
    fun createCoroutine(
        receiver: Continuation<*>,
        completion0: Continuation<Any?>,
        block: suspend Continuation<*>.() -> Any?
    ): Continuation<Unit> {
        // The returned continuation does not run block until it is resumed with Unit; block's
        // result or exception is then delivered to completion0.
        return block.createCoroutineUnintercepted(receiver, completion0)
    }

    /**
     * init(null) can only fall back to CommonUtils.application, so this may still return null.
     */
    fun getContext():Context?{
        if (mAppContext == null) {
            init(null)
        }
        return mAppContext
    }

    /**
     * BaseQuery.sdkVersion is filled once from Build.BRAND, or "unknown" if that is empty, and
     * reused on later calls; osVersion is likewise cached from Build.VERSION.RELEASE.
     */
    @JvmStatic
    fun getDeviceData(): DeviceData {
        val deviceData: DeviceData = DeviceData()

        if (android.text.TextUtils.isEmpty(BaseQuery.sdkVersion))
        {
            BaseQuery.sdkVersion = android.os.Build.BRAND
            if (android.text.TextUtils.isEmpty(BaseQuery.sdkVersion))
            {
                BaseQuery.sdkVersion = "unknown"
            }
        }
        deviceData.brand = BaseQuery.sdkVersion
        deviceData.model = BaseQuery.getDeviceModel()
        deviceData.deviceID = BaseQuery.getDeviceModel()


        if (android.text.TextUtils.isEmpty(BaseQuery.osVersion))
        {
            BaseQuery.osVersion = android.os.Build.VERSION.RELEASE
            mapOf("version" to BaseQuery.osVersion)
        }
        deviceData.momoVersion = BaseQuery.osVersion

        return deviceData
    }

    /**
     * Appends config.subDir to the base directory when it is non-empty and creates the result if
     * missing; the result of mkdirs is not checked.
     */
    fun getResourceDir(type: String, config: ResourceConfig): File {
        val baseDir = getBaseDir(type, config)
        val resourceDir = if (!TextUtils.isEmpty(config.subDir))
            File(baseDir, config.subDir!!)
        else
            baseDir
        // 确保文件夹存在
        if (!resourceDir!!.exists()) {
            resourceDir.mkdirs()
        }
        return resourceDir
    }

    /**
     * With appStorage, the result is a folder named type next to the FileUtil root directory;
     * otherwise the sync state is refreshed and, if DialogUtils finds a record for type, the
     * offline file manager resolves a file from the record's key and value and the fixed timestamp
     * constant. Returns null when no parent directory or no record is found.
     */
    fun getBaseDir(type: String, config: ResourceConfig): File? {
        if (config.appStorage) {
            val rootFile = FileUtil.getRootDir()
            val parentFile = rootFile?.parentFile
            if (parentFile != null && type != null) {
                return File(parentFile, type)
            }
        } else {
            val syncState = SyncListener.syncState
            syncState.refresh()
            val timestamp =  "9999999999".toLong()
            val record = DialogUtils.findRecord(null, type, "custom")
            if (record != null) {
                val app2OfflineFileManager = CoreRegistry.getOfflineFileManager()
                val files = app2OfflineFileManager.getTimestampFile(timestamp, record.key, record.value)
                return files
            }
        }
        return null
    }

    /**
     * Looks up the lowercase enum name, so an entry named FOO is read from key "foo"; a missing
     * key or a non-map value yields an empty ResourceRegistry.
     */
    fun parseConfig(
        ext: Map<String, Any?>,
        type: MediaType2
    ): ResourceRegistry {
        val key = type.name.lowercase(Locale.ROOT)
        if (ext.containsKey(key)) {
            val typeMap = ext[key]
            if (typeMap is Map<*, *>) {
                // "title" must hold a Boolean, and every size and duration field below must hold
                // the exact cast type, or the cast throws.
                typeMap["title"] as Boolean
                return ResourceRegistry().apply {
                    // The size map becomes a SizeConstraint stored in state, and the duration map
                    // becomes a DurationConstraint stored in extra.
                    state = (typeMap["size"] as Map<String, Any?>).let { sizeMap ->
                        SizeConstraint().apply {
                            minWidth = sizeMap["minWidth"] as Int
                            maxWidth = sizeMap["maxWidth"] as Int
                            minHeight = sizeMap["minHeight"] as Int
                            maxHeight = sizeMap["maxHeight"] as Int
                            ignoreSize = sizeMap["ignoreSize"] as Boolean
                        }
                    }
                    extra = (typeMap["duration"] as Map<String, Any?>).let { durationMap ->
                        DurationConstraint().apply {
                            min = durationMap["min"] as Int
                            max = durationMap["max"] as Int
                            allowNullable = durationMap["allowNullable"] as Boolean
                        }
                    }
                }
            }
        }
        return ResourceRegistry()
    }

    /**
     * Returns null when record.ini is missing or reading it throws, an empty list when its content
     * is empty, and otherwise one string per line.
     */
    fun readRecordFile(type: String, config: ResourceConfig): ArrayList<String?>? {
        val resourceDir = getResourceDir(type, config)
        val recordFile = File(resourceDir, "record.ini")
        if (recordFile.exists()) {
            return try {
                val records: ArrayList<String?> = ArrayList()
                val content: String? =
                    com.normelix.common.file.FileUtil.j(recordFile)
                if (!TextUtils.isEmpty(content)) {
                    val splitPattern = Pattern.compile("\n")
                    val matcher: Matcher = splitPattern.matcher(content ?: "")
                    val tokens: List<String>
                    // With no newline the whole content is the single token; otherwise each text
                    // between newlines becomes a token, including empty ones, and the text after
                    // the last newline is added last.
                    if (!matcher.find()) {
                        tokens = listOf(content.toString())
                    } else {
                        val parts = ArrayList<String>(10)
                        var start = 0
                        do {
                            parts.add(content!!.subSequence(start, matcher.start()).toString())
                            start = matcher.end()
                        } while (matcher.find())
                        parts.add(content!!.subSequence(start, content.length).toString())
                        tokens = parts
                    }

                    // Drop trailing empty lines
                    val nonEmptyTokens = run {
                        // Walks backward to the last non-empty token: for "a\n\nb\n\n" the tokens
                        // are a, "", b, "", "", the first non-empty from the end is b at index 2,
                        // so end is 3 and the result is a, "", b; inner blank lines are kept and
                        // all-blank content gives an empty list.
                        var end = 0
                        val iter = tokens.listIterator(tokens.size)
                        while (iter.hasPrevious()) {
                            if (iter.previous().length != 0) {
                                end = iter.nextIndex() + 1
                                break
                            }
                        }
                        tokens.take(end)
                    }

                    val arr = nonEmptyTokens.toTypedArray()
                    records.addAll(Arrays.asList(*arr))
                }
                records
            } catch (t: Throwable) {
                Log.e("GameResourceFileUtils", "", t)
                null
            }
        }
        return null
    }

    /**
     * "a/b/c.zip" gives "c.zip", "a/" gives an empty string, and a url without a slash gives null.
     */
    fun getLastPathSegment(url: String): String? {
        val slashIndex: Int = url.lastIndexOf("/")
        return if (slashIndex >= 0) url.substring(slashIndex + 1) else null
    }


    fun getIntercepted(continuation: Continuation<Any>): Continuation<Any> {
        return continuation.intercepted()
    }


    var isDebug = false

    var isEnabled = false

    var emptyText: String = ""

    /**
     * Two seconds, expressed in milliseconds.
     */
    var timeoutMs: Long = 1000 * 2

    @JvmStatic
    fun sendProtocol(logType: SocketProtocol) {
        AppSdkHelper.logInfo("FDTManager", "logtype=${logType.type}      data=${logType.data}")
        if (socketClient?.connected != true) {
            return
        }
        val log = Gson().toJson(logType)
        socketClient?.send(log)
    }

    var isConnected = false

    /**
     * JvmField exposes these as plain static fields to Java callers; sendProtocol reads
     * socketClient on each call.
     */
    @JvmField
    var socketClient: FdtWebSocketClient? = null

    @JvmField
    var socketListener: FdtEventDispatcher? = null

    @JvmField
    var subscription: Disposable? = null

    /**
     * Only the first successful call stores a context; later calls leave it unchanged. The
     * application context is stored rather than the given one so no shorter-lived context is kept
     * by this singleton.
     */
    @Synchronized
    fun init(context: Context?) {
        if (mAppContext == null) {
            if (context != null) {
                mAppContext = context.applicationContext
                return
            }
            // Without a context argument the value falls back to CommonUtils.application; if that
            // is null or throws, mAppContext stays null.
            if (app.bitmap.CommonUtils.application != null) {
                try {
                    mAppContext = app.bitmap.CommonUtils.application
                } catch (e: Throwable) {
                    return
                }
            }
        }
    }
}
