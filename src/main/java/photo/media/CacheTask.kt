/*
 * Runs one photo-manager request as a callable task. Type 0 clears Glide's disk cache and the
 * reporter's cache, then replies 1. Any other type resolves a manager from the engine config and
 * hands the pending result to the owner to process.
 */
package photo.media

import com.bumptech.glide.Glide
import flutter.pending.PendingResult
import java.io.PrintWriter
import java.io.StringWriter

class CacheTask(
  private val owner: PhotoManagerPlugin,
  private val result: PendingResult,
  private val requestType: Int
): () -> Unit {

    override fun invoke() {
          when(requestType){

            0-> {
              val context = owner.reportType.context
              val glide = Glide.get(context)
              // Glide only allows clearDiskCache off the main thread, so this task has to run on a
              // background executor.
              glide.clearDiskCache()
              owner.reportType.cache().clearDiskCache(context)
              result.replySuccess(1)
              return
            }

            else -> {

          try {
            val pm = owner.engineConfig.delegate.resolve(owner.context)
            owner.process(result,pm)

          } catch (e: Exception) {
            // A failure in resolving or processing becomes an error reply carrying the method
            // name, the message, the full stack trace and the original arguments.
            val call = result.call
            val message = "The ${call.method} method has an error: ${e.message}"
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            e.printStackTrace(printWriter)
            printWriter.flush()
            result.replyError(message, writer.toString(), call.arguments)
          }
            }
          }

    }

}
