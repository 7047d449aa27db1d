package app.log

/** Logger of one module: each call goes to [dispatcher] with the module, the level, the message, extras, a code and the error. */
class LogUtil2(
    private val moduleType: LogModuleType,
    private val dispatcher: (LogModuleType, LogLevel, String, Map<*, *>?, Int, Throwable?) -> Unit
) {
    fun info(message: String) = dispatcher(moduleType, LogLevel.INFO, message, null, 0, null)

    fun warn(message: String) = dispatcher(moduleType, LogLevel.WARNING, message, null, 0, null)

    fun error(message: String, e: Throwable? = null, params: Map<*, *>? = null) = dispatcher(moduleType, LogLevel.ERROR, message, params, 0, e)

    fun error(code: Int, message: String) = dispatcher(moduleType, LogLevel.ERROR, message, null, code, null)
}
