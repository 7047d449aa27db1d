/*
 * Holds a video's width, height and duration, each possibly null.
 */
package gallery

data class VideoInfo(
    val width: Int?,
    val height: Int?,
    val duration: Int?
)
