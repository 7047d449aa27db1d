package config

/** The lifecycle settings the monitoring SDK was initialised with. */
object LifecycleConfigHolder {
    @JvmField
    var config: Any? = null
}
