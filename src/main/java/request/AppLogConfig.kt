package request

/** One pending carrier-login request: the listener its answer goes to, and the executor of its timeout. */
class AppLogConfig {
    @JvmField
    var listener: Any? = null

    @JvmField
    var timeoutExecutor: Any? = null
}
