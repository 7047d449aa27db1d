package app.pay

import app.flow.ConfigManager
import app.util.AppInstallChecker
import sdkbase.AppScope
import kotlinx.coroutines.launch
import events.ConfigEventHandler as ConfigChangeListener

class SyncListenerAdapter(val callback: SyncListener) : ConfigChangeListener() {

    override fun handle(manager: ConfigManager, success: Boolean, type: Int) {
        // Only a config applied by the setup's fetch (type 2) is handled.
        if (type == 2 && !success) {
            var parsed: ArrayList<Any?>? = AppInstallChecker.asList(
                manager.getConfig(
                    "downloadMk",
                    null
                )
            )
            // A null or empty list does nothing.
            if (parsed != null) {
                if (parsed.isEmpty()) {
                    parsed = null
                }
                if (parsed != null) {
                    val outerList = ArrayList<LinkedHashMap<*, *>>()
                    // Items that are not maps are dropped.
                    for (item in parsed) {
                        val map = AppInstallChecker.asMap(item)
                        if (map != null) {
                            outerList.add(map)
                        }
                    }
                    // The callback fires and GotoChannel launches even when filtering leaves no
                    // maps.
                    callback.onDownloadConfig()
                    AppScope.get().launch(block = GotoChannel(outerList))
                }
            }
        }
    }
}
