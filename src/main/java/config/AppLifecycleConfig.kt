package config

/** Settings handed to the monitoring SDK's init: the lifecycle settings and the process-supervisor settings. */
class AppLifecycleConfig {
    @JvmField
    var lifecycleConfig: Any? = null

    @JvmField
    var supervisorConfig: Any? = null
}
