package push

/** A host page's last setup step, run once its custom tool bar is attached. */
fun interface PushApiSetup {
    fun apply()
}
