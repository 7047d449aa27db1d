package app.util

/** The screen values added to request URLs, read once: resolution as "width*height", dpi (-1 until read). */
object ScreenInfo {
    @JvmField var resolution: String? = null
    @JvmField var dpi = -1
}
