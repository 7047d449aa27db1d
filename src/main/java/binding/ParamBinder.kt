package binding

/** Fills a params holder through the given reader. */
object ParamBinder {
    fun <T> bind(target: T, reader: (T) -> Unit): T {
        reader(target)
        return target
    }
}
