package webbridge

import com.normelix.mk.core.jsbridge.BridgeBase

/** The JS bridges of one MK page: anonymous ones and ones kept under a key. */
class BridgeRegistry {
    @JvmField
    val bridges: MutableList<BridgeBase> = ArrayList()
    @JvmField
    val keyed: MutableMap<String, BridgeBase> = LinkedHashMap()

    fun addBridge(bridge: BridgeBase) {
        bridges.add(bridge)
    }

    fun putBridge(key: String, bridge: BridgeBase) {
        keyed[key] = bridge
    }
}
