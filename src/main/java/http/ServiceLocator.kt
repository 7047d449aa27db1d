package http

/** The services the host app registers for the analytics SDK, by type. */
object ServiceLocator {
    private val services = HashMap<Class<*>, Any>()

    @JvmStatic
    @Synchronized
    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    @JvmStatic
    @Synchronized
    fun get(type: Class<*>): Any? = services[type]

    @JvmStatic
    fun getService(type: Class<*>): Any? = get(type)
}
