package runtime

/** Lock that a waiter watches until [released] turns true. */
class ReleaseSignal {
    @JvmField
    @Volatile
    var released = false
}
