package app.worker

/** Work whose result, or exception, a runner hands to a listener. */
fun interface CallableJob {
    @Throws(Exception::class)
    fun call(): Any?
}
