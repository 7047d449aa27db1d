package hostservice

import net.obnelia.HostRegistry

/** Where the debug DNS hands host-to-IP mappings; the MK setup installs the registry. */
object HostService {
    @JvmField
    var sdkInitListener: HostRegistry? = null
}
