package app.base

/** Argument checks. */
object Checks {
    @JvmStatic
    fun checkArgument(value: Long, description: String, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(description.replace("%s", value.toString()))
        }
    }
}
