package photon

import kotlinx.coroutines.CoroutineScope

/** Sends IM messages; send results are delivered in [scope]. */
interface PhotonMessageSender {
    val scope: CoroutineScope
}
