package media

/** One image, video or audio asset of the device's media store; duration in milliseconds. */
data class MediaEntity(
    val id: Long,
    val duration: Long,
    val type: Int,
    val createDt: Long,
    val width: Int,
    val height: Int,
    val orientation: Int,
    val modifiedDt: Long?,
    val title: String?,
    val relativePath: String?,
    val mimeType: String?
)
