package photo.media

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore

/**
 * Watches one media collection. A changed item that can still be read is reported as "insert" with
 * its album id; one that is gone is reported as "delete".
 */
class MediaObserver(
    val notifier: MediaChangeNotifier,
    val mediaType: Int,
    handler: Handler,
) : ContentObserver(handler) {
    var uri: Uri? = null

    override fun onChange(selfChange: Boolean, changed: Uri?) {
        if (changed == null) return
        val id = changed.lastPathSegment?.toLongOrNull()
        var galleryId: Long? = null
        var found = false
        if (id != null) {
            notifier.context.contentResolver.query(
                changed, arrayOf(MediaStore.MediaColumns.BUCKET_ID), null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    found = true
                    galleryId = cursor.getLong(0)
                }
            }
        }
        notifier.notifyChange(changed, if (found) "insert" else "delete", id, galleryId, mediaType)
    }
}
