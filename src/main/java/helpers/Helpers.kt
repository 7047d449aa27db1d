package helpers

import android.content.Context
import pushcore.TinyDataItem
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

object Helpers {
    /** Tiny data items waiting for the push service to upload them. */
    @JvmField
    val pendingTinyData = ArrayList<TinyDataItem>()

    /** The value of a finished future, waiting through interrupts; its failure comes as ExecutionException. */
    @JvmStatic
    @Throws(ExecutionException::class)
    fun <V> getDone(future: Future<V>): V {
        check(future.isDone) { "Future was expected to be done: $future" }
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt()
        }
    }

    @JvmStatic
    fun uploadTinyData(context: Context, item: TinyDataItem) {
        synchronized(pendingTinyData) { pendingTinyData.add(item) }
    }
}
