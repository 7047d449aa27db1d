package app.io

import java.io.File

object FileCopier {
    /** Copies [source] to [target], replacing it. */
    @JvmStatic
    fun copy(source: File, target: File) {
        source.copyTo(target, true)
    }
}
