package unnamed

/** The wakelock toggle argument: whether the screen is kept on. */
data class SingleBooleanHolder(val flag: Boolean?)
