package configevent

import app.update.AppConfig
import network.RequestListener

/** Hands a parsed config to one hub observer (kind 1: RequestListener.onDataParsed). */
class ConfigEventArgs(
    @JvmField val bid: String,
    @JvmField val previousState: AppConfig?,
    @JvmField val data: java.util.LinkedHashMap<*, *>?,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(listener: Any?) {
        if (kind == 1) (listener as RequestListener).onDataParsed(bid, previousState, data)
    }
}
