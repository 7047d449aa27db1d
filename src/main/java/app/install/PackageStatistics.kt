package app.install

import app.core.CoreRegistry
import app.fep.grey.FepGreyState
import app.update.BridgeMessage

/** Offline-package module (package statistics): reports the grey-release state a package was matched with. */
class PackageStatistics {
    /** Writes the grey state of [message]'s package to the offline-package log. */
    fun dispatch(message: BridgeMessage, state: FepGreyState) {
        CoreRegistry.logUtil.info("grey ${message.bid}#${message.baseVersion}: state=${state.greyState} local=${state.localVersion} same=${state.isSameVersion}")
    }
}
