/*
 * Forwards media-store changes to Flutter. Image, video and audio observers are each built with
 * this notifier, a type code and the shared handler. notifyChange builds a change map, passes it
 * to PayResultHandler and then sends it as "change" on the notify channel. registerObserver
 * watches a URI and its descendants and stores that URI on the observer.
 */
package photo.media

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import flutter.pending.PayResultHandler
import gallery.FileUris
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

class MediaChangeNotifier(
  val context: Context,
  binaryMessenger: BinaryMessenger,
  handler: Handler,
) {
  var enabled = false

  val imageObserver = MediaObserver(this, 1, handler)
  val videoObserver = MediaObserver(this, 3, handler)
  val audioObserver = MediaObserver(this, 2, handler)

  val fileUri = FileUris.fileUri()
  val imageUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
  val videoUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
  val audioUri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

  val notifyChannel = MethodChannel(
    binaryMessenger,
    "com.fluttercandies/photo_manager/notify"
  )

  fun notifyChange(uri: Uri?, type: String, id: Long?, galleryId: Long?, mediaType: Int) {
    val map = hashMapOf<String, Any>(
      "platform" to "android",
      "uri" to uri.toString(),
      "type" to type,
      "mediaType" to mediaType,
    )

    // id and galleryId are added only when non-null, so listeners must treat both keys as
    // optional.
    id?.also {
      map["id"] = it
    }

    galleryId?.also {
      map["galleryId"] = it
    }

    PayResultHandler.handle(map)
    notifyChannel.invokeMethod("change", map)
  }

  fun registerObserver(observer: MediaObserver, uri: Uri) {
    context.contentResolver.registerContentObserver(uri, true, observer)
    // The URI is recorded only after registration succeeds, so a throwing registration leaves the
    // observer's URI unchanged.
    observer.uri = uri
  }
}
