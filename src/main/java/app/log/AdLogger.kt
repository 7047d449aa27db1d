package app.log

import android.util.Log
import com.talvetra.quanquan.mkbridge.BridgeTask
import logevent.LogEvent
import app.task3.LogBuffer
import app.task3.SessionManager
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingQueue

/**
 * One MULog record of a business: its type [tag], [message], the sub-businesses, its info fields and
 * its extras. [submit] puts it on the upload queue of the active log session (SessionManager's
 * LogBuffer) through BridgeTask kind 17, which starts or wakes the periodic flush task that sends it in batches;
 * an [immediate] record is sent at once.
 */
class AdLogger private constructor(@JvmField val business: String) {
    @JvmField var immediate = false
    @JvmField var persistent = false
    @JvmField var tag: String? = null
    @JvmField var message: String? = null
    @JvmField var secondBiz: String? = null
    @JvmField var thirdBiz: String? = null
    @JvmField val infoList = ArrayList<KeyValue>()
    @JvmField var extraList: KeyValueList? = null

    fun add(info: KeyValue) {
        infoList.add(info)
    }

    fun addExtra(extra: KeyValue) {
        if (extraList == null) extraList = KeyValueList(16)
        extraList!!.items.add(extra)
    }

    private fun toJson(list: List<KeyValue>?): JSONObject =
        JSONObject().also { json -> list?.forEach { json.put(it.key.toString(), it.value) } }

    fun toJson(): JSONObject = JSONObject()
        .put("business", business)
        .put("type", tag)
        .put("message", message)
        .put("secondBiz", secondBiz)
        .put("thirdBiz", thirdBiz)
        .put("persistent", persistent)
        .put("time", System.currentTimeMillis())
        .put("info", toJson(infoList))
        .put("ext", toJson(extraList?.items))

    /** False when no log session is active, or its queue is full; the record is then dropped. */
    fun submit(): Boolean {
        val buffer = SessionManager.getInstance().uploadState as LogBuffer? ?: return false
        if ((buffer.queue.children as LinkedBlockingQueue<*>).remainingCapacity() == 0) return false
        val event = LogEvent().also { it.category = business; it.action = tag; it.label = message; it.payload = toJson() }
        // An immediate record ends the periodic flush (waking its thread if it waits for records), so kind 17
        // schedules a new one, which runs at once.
        if (immediate && buffer.uploadEnabled) synchronized(buffer) {
            buffer.flushTask?.cancel(false)
            synchronized(buffer.lock) { (buffer.lock as Object).notifyAll() }
        }
        BridgeTask(17, buffer, event.also { it.extraPayload = toJson(extraList?.items) }).run()
        return true
    }

    companion object {
        @JvmStatic
        fun create(business: String): AdLogger = AdLogger(business)

        /** Debug line of the ad callbacks. */
        @JvmStatic
        fun log(message: String) {
            Log.d("AdLogger", message)
        }
    }
}
