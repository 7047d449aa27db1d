package app.guide

import app.listener.ObserverListener

/** Hands a keyed event to one hub observer (kind 1: ObserverListener.onEvent). */
class KeyValueAction(
    @JvmField val templateId: String?,
    @JvmField val key: String,
    @JvmField val data: Any?,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(listener: Any?) {
        if (kind == 1) (listener as ObserverListener).onEvent(templateId, key, data)
    }
}
