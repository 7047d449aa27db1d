package http

/** The services the host app registers for the analytics SDK, keyed by their type's class name. */
object ServiceLocator {
    @JvmField
    val services = HashMap<String, Any>()

    @JvmStatic
    @Synchronized
    fun <T : Any> register(type: Class<T>, service: T) {
        services[type.name] = service
    }

    @JvmStatic
    @Synchronized
    fun get(type: Class<*>): Any? = services[type.name]

    @JvmStatic
    fun getService(type: Class<*>): Any? = get(type)
}
