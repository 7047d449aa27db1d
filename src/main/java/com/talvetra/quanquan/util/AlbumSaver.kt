package com.talvetra.quanquan.util

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import com.talvetra.quanquan.platform.SaveMediaResult
import java.io.File
import java.io.OutputStream

/**
 * Saves videos and images into the device's shared album through MediaStore.
 */
object AlbumSaver {
    /** What a save ended with. */
    enum class Outcome(val result: SaveMediaResult) {
        SAVED(SaveMediaResult.SUCCESS),
        DENIED(SaveMediaResult.NO_PERMISSION),
        FAILED(SaveMediaResult.FAILURE)
    }

    @JvmStatic
    fun writeVideoFile(source: File, out: OutputStream) {
        source.inputStream().use { it.copyTo(out) }
    }

    @JvmStatic
    fun writeImageBytes(bytes: ByteArray, out: OutputStream) {
        out.write(bytes)
    }

    fun saveVideo(context: Context, source: File, onOutcome: (Outcome) -> Any?) {
        if (!source.isFile) {
            onOutcome(Outcome.FAILED)
            return
        }
        save(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, source.name, "video/mp4", onOutcome) { writeVideoFile(source, it) }
    }

    fun saveImage(context: Context, bytes: ByteArray, onOutcome: (Outcome) -> Any?) {
        save(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "IMG_${System.currentTimeMillis()}.jpg", "image/jpeg", onOutcome) {
            writeImageBytes(bytes, it)
        }
    }

    /** Saves the video file and hands the callback the outcome's SaveMediaResult. */
    @JvmStatic
    fun saveVideoWithCallback(callback: (Any?) -> Any?, context: Context, fileName: String) {
        saveVideo(context, File(fileName)) { callback(it.result) }
    }

    /** Saves the image file and hands the callback the outcome's SaveMediaResult. */
    @JvmStatic
    fun saveImageWithCallback(callback: (Any?) -> Any?, context: Context, fileName: String) {
        val file = File(fileName)
        if (!file.isFile) {
            callback(Outcome.FAILED.result)
            return
        }
        saveImage(context, file.readBytes()) { callback(it.result) }
    }

    private fun save(
        context: Context,
        collection: android.net.Uri,
        name: String,
        mimeType: String,
        onOutcome: (Outcome) -> Any?,
        write: (OutputStream) -> Unit
    ) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        }
        val outcome = try {
            val uri = context.contentResolver.insert(collection, values)
            val out = uri?.let { context.contentResolver.openOutputStream(it) }
            if (out == null) {
                Outcome.FAILED
            } else {
                out.use(write)
                Outcome.SAVED
            }
        } catch (e: SecurityException) {
            Outcome.DENIED
        } catch (e: Exception) {
            Outcome.FAILED
        }
        onOutcome(outcome)
    }
}
