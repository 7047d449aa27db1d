package app.config2

import app.core.CoreRegistry
import app.config2.ConfigLoader as ServiceHolder
import java.io.Serializable

suspend fun loadConfigCoroutine(): Serializable {
    // Makes sure the service holder is initialized.
    CoreRegistry.serviceHolderLazy.value as ServiceHolder
    // Fetched only after the holder lazy above is forced. Exceptions from load reach the caller.
    return CoreRegistry.getConfigService().load()
}
