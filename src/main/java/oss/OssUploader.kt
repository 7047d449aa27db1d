package oss

/** Queues the frames of a face capture and sends them in one go; [listener] is the capture's upload listener. */
class OssUploader private constructor() {
    private val queue = ArrayList<Any?>()
    @JvmField val sent = ArrayList<Any?>()
    @JvmField var listener: Any? = null

    @Synchronized
    fun reset() {
        queue.clear()
        listener = null
    }

    @Synchronized
    fun add(data: Any?) {
        queue.add(data)
    }

    @Synchronized
    fun start(listener: Any?) {
        this.listener = listener
        sent.addAll(queue)
        queue.clear()
    }

    companion object {
        @JvmField
        val instance = OssUploader()
    }
}
