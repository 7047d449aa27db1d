package binding

/** Fills an object from the caller's parameters: [fill] reads them into [target]. */
object ParamBinder {
    @JvmStatic
    fun <T> bind(target: T, fill: (T) -> Unit): T {
        fill(target)
        return target
    }
}
