package app.encode

import com.bumptech.glide.load.Options
import java.io.File

/** Writes a decoded resource into a cache file. */
interface ResourceFileEncoder {
    fun getEncodeStrategy(options: Options): Int
    fun encode(resource: Any, file: File, options: Options): Boolean
}
