package analyze

import java.util.concurrent.ConcurrentHashMap

/** Handlers of the page's analyze bridge calls, by action name and widget name. */
object AnalyzeRegistry {
    @JvmField
    val handlers: MutableMap<String, Any> = ConcurrentHashMap()
}
