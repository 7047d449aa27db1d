package app.task3

import com.talvetra.quanquan.sdk_setup.SDKMuLogSetup
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.zip.GZIPInputStream
import org.json.JSONObject

/** The MULog session and flush as tests meet them: static state outlives each test's application. */
object LogFlushes {
    /** Frees the flush thread of a task an earlier test left waiting (uploads off) and lets the next start make a new session. */
    fun freshSession() {
        (SessionManager.instance?.uploadState as LogBuffer?)?.run {
            flushTask?.cancel(false)
            uploadEnabled = true
            synchronized(lock) { (lock as Object).notifyAll() }
        }
        SessionManager.instance = null
        // The foreground callbacks are bound once per process; each test's application needs its own.
        SDKMuLogSetup::class.java.getDeclaredField("foregroundBound").apply { isAccessible = true }.setBoolean(SDKMuLogSetup, false)
    }

    /** MULog's own requester, which its setup sets once per process. */
    private var requester: PostClient? = null

    /** Puts MULog's own requester back after [capturePosts]. */
    fun restorePosts() {
        requester?.let { AppGlobals.initCallback = it }
    }

    /** Captures what the flush task posts, as the MULog requester would send it. */
    fun capturePosts(): LinkedBlockingQueue<JSONObject> {
        val posts = LinkedBlockingQueue<JSONObject>()
        if (requester == null) requester = AppGlobals.initCallback
        AppGlobals.initCallback = object : PostClient {
            override fun requestPostData(url: String, header: Map<String, String>?, data: ByteArray): String {
                posts.add(JSONObject(GZIPInputStream(data.inputStream()).readBytes().toString(Charsets.UTF_8)))
                return "{}"
            }
            override fun requestPostFile(url: String, header: Map<String, String>, file: File) = false
        }
        return posts
    }
}
