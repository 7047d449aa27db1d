package gallery

import android.net.Uri
import android.provider.MediaStore

/** Addresses of the media store. */
object FileUris {
    @JvmStatic
    fun fileUri(): Uri = MediaStore.Files.getContentUri("external")
}
