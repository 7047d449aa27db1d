package imagecallback

import app.worker3.ImageRequest
import app.worker3.PushTask
import app.thread.ImageCache
import imageload.LoadTask

/** Posted by PushTask kind 14 when its bitmap save is over: records the request's key as saved. */
class SaveDoneTask(@JvmField val task: PushTask, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val request = (task.argument as LoadTask).request as ImageRequest
        ImageCache.saved.add(request.key)
    }
}
