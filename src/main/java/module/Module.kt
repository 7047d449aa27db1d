package module

/** A part of the app that ModuleStarter starts. */
fun interface Module {
    fun start()
}
