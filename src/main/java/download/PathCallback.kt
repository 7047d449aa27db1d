package download

/** Told the path of the written file, or "" when nothing was written. */
fun interface PathCallback {
    fun invoke(path: String)
}
