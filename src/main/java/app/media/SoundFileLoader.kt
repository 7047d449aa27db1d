package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.listener.SoundSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URI

internal class SoundFileLoader(
    private val source: SoundSource,
    private val manager: SoundPoolManager,
    private val listener: SoundPoolManager,
    private val startTime: Long
) {

    fun load() {
        val path = if (source.isLocal) {
            source.url.removePrefix("file://")
        } else {
            // Remote sounds are downloaded into a temporary file first
            val url = URI.create(source.url).toURL()
            val output = ByteArrayOutputStream()
            url.openStream().use { input ->
                val buffer = ByteArray(4096)
                var bytesRead = input.read(buffer)
                // The loop stops when read returns -1 at end of stream, and a zero-length read
                // also ends it.
                while (bytesRead > 0) {
                    output.write(buffer, 0, bytesRead)
                    bytesRead = input.read(buffer)
                }
            }
            val data = output.toByteArray()
            val file = File.createTempFile("sound", "")
            FileOutputStream(file).use {
                it.write(data)
                file.deleteOnExit()
            }
            file.absolutePath
        }

        manager.scope.launch(Dispatchers.Main) {
            loadSoundBlock(manager, path, listener, source, startTime)
        }
    }
}
