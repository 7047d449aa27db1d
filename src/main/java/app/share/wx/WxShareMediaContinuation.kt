package app.share.wx

import app.source.AssetFileSource
import app.source.ByteSource
import app.source.BytesSource
import app.text.StringUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareMedia(
    call: MethodCall,
    metrics: RequestMetrics,
    result: MethodChannel.Result
) {

    val wxMediaMessage = WXMediaMessage()
    val wxFileObject = WXFileObject()
    wxMediaMessage.mediaObject = wxFileObject
    var fileBytes: ByteArray
    wxMediaMessage.description = call.argument<String?>("description")
    // A missing source map becomes empty, so the defaults below apply.
    val source = call.argument<Map<String?, Any?>?>("source") ?: emptyMap<String?, Any?>()

    val handler =
        metrics.dispatcher

    // Defaults are suffix ".jpeg", schema 0 and an empty path.
    val suffix = source.get("suffix") as String? ?: ".jpeg"
    val type: Int = source.get("schema") as? Int ?: 0
    val src = source.get("source") as? String ?: ""
    // Schema 0 and unknown schemas read src through ByteSource(2, ...). Schema 1 resolves src
    // through metrics.dispatcher. Schema 2 reads it as a File. Schema 3 takes raw bytes from the
    // same key, or an empty array if the value is not a ByteArray.
    val mediaSource: BytesSource = when (type) {
        0 -> ByteSource(2, src, suffix)
        1 -> AssetFileSource(handler.invoke(src), suffix)
        2 -> ByteSource(0, File(src), suffix)
        3 -> {
            ByteSource(source.get("source") as? ByteArray ?: ByteArray(0), suffix)
        }

        else -> ByteSource(2, src, suffix)
    }

    //Load the bytes
    fileBytes = mediaSource.readBytes()
    val fileSuffix = mediaSource.getPath()


    // A missing api counts as 0, which always takes this branch.
    if ((Listener2.api?.getWXAppSupportAPI() ?: 0) < 654314752) {
        // Older WeChat versions get a plain path in the external cache directory.

        val externalFilesDirectory: File? = metrics.context.getExternalCacheDir()
        // Stays null when there is no external cache dir, which leaves filePath null.
        val savedFile: File?
        if (null != externalFilesDirectory) {
            val dirFile = File(
                StringUtils.joinPath(
                    externalFilesDirectory.getAbsolutePath(),
                    File.separator, "fluwxSharedData"
                )
            )

            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            // A random UUID name keeps each share from overwriting earlier files in the shared
            // folder.
            val imageFile =
                File(dirFile.getAbsolutePath() + File.separator + UUID.randomUUID() + fileSuffix)

            // The bytes are written inside withContext(Dispatchers.IO), which returns the written file.
            savedFile = withContext(Dispatchers.IO) {
                imageFile.writeBytes(fileBytes)
                imageFile
            }
        } else {
            savedFile = null
        }
        wxFileObject.filePath = savedFile?.absolutePath
    } else {
        // Newer clients get a file in the internal cache. Its path passes through
        // GotoError.toShareFile before it is set as the file path.
        val cachePath = metrics.context.getCacheDir()
        val savedFile: File?
        if (null != cachePath) {
            val fluwxDataDir =
                File(
                    StringUtils.joinPath(
                        cachePath.absolutePath,
                        File.separator,
                        "fluwxSharedData"
                    )
                )
            if (!fluwxDataDir.exists()) {
                fluwxDataDir.mkdirs()
            }
            val imageFile =
                File(fluwxDataDir.getAbsolutePath() + File.separator + UUID.randomUUID() + fileSuffix)


            savedFile = withContext(Dispatchers.IO) {
                imageFile.writeBytes(fileBytes)
                imageFile
            }
        } else {
            savedFile = null
        }

        //Convert the file so I can pass it on.

        val uri = GotoError.toShareFile(metrics, savedFile)
        wxFileObject.setFilePath(uri);
    }


    val request = SendMessageToWX.Req()
    // fillRequest receives the message as well. The next line still makes it the request's
    // message.
    GotoError.fillRequest(call, request, wxMediaMessage)
    request.message = wxMediaMessage


    //Send the request.
    GotoError.sendRequest(result, request)
}
