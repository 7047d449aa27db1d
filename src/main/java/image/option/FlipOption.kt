package image.option

/** Whether an image is mirrored horizontally and or vertically. */
data class FlipOption(val horizontal: Boolean = false, val vertical: Boolean = false)
