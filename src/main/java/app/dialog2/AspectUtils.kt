package app.dialog2

import app.config.AppConfigs
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

object AspectUtils {
    /** The switch of the page enhance script injection; on unless the host turns it off. */
    @JvmField
    var enabled = true

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /** Whether the page runs in the safe mode that tracks nothing; off unless the host turns it on. */
    @JvmField
    var safe = false

    @JvmStatic
    fun isSafe(): Boolean = safe

    /** The file of a page's local:// url: the rest of the url under the parent of the storage root's folder (as saved files are named). */
    @JvmStatic
    fun resolveLocalPath(url: String): String =
        AppConfigs.getRootFile()?.parentFile?.parent?.let { it + File.separator + url.removePrefix("local://") } ?: url

    @JvmStatic
    fun isDebug(): Boolean = !isRelease()

    /** A release build: the SDK's debug logging is off. */
    @JvmStatic
    fun isRelease(): Boolean = !app.util3.AppSdkHelper.debugEnabled

    /** The text made safe to stand between single quotes in a JS call; null gives "". */
    @JvmStatic
    fun escapeJs(text: String?): String = (text ?: "").replace("\\", "\\\\").replace("'", "\\'")
        .replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")

    /** A JSON object of keys[i] to values[i], for as many pairs as both arrays hold. */
    @JvmStatic
    fun buildJson(keys: Array<String>, values: Array<out Any?>): JSONObject {
        val json = JSONObject()
        for (i in 0 until minOf(keys.size, values.size)) json.put(keys[i], values[i])
        return json
    }

    /**
     * Unpacks the zip at [zipPath] into [destDir] for the resource package [bid]; an entry that
     * would land outside [destDir] fails the whole unpack. [callback] is the caller's bridge answer.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(bid: String, zipPath: String, destDir: String, callback: Any?) {
        val root = File(destDir).canonicalFile
        ZipFile(zipPath).use { zip ->
            for (entry in zip.entries()) {
                val out = File(root, entry.name).canonicalFile
                if (!out.path.startsWith(root.path + File.separator)) throw IOException("bad entry ${entry.name} in $bid")
                if (entry.isDirectory) { out.mkdirs(); continue }
                out.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
            }
        }
    }
}
