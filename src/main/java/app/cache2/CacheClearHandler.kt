/*
 * On any config event, ignoring its arguments, empties the console sink's buffer while holding
 * that buffer's lock.
 */
package app.cache2

import app.flow.ConfigManager
import events.ConfigEventHandler
import app.core.holder.SdkHolder

class CacheClearHandler : ConfigEventHandler() {

    override fun handle(manager: ConfigManager, force: Boolean, type: Int) {
        val cacheManager = SdkHolder.consoleSink.value
        synchronized(cacheManager.buffer) {
            cacheManager.buffer.clear()
        }
    }
}
