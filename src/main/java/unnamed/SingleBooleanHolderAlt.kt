package unnamed

/** The wakelock state answer: whether the screen is kept on. */
data class SingleBooleanHolderAlt(val flag: Boolean?)
