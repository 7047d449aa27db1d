package photon

import kotlinx.coroutines.CoroutineScope

/** Holds IM sessions; database observers are delivered in [scope]. */
interface PhotonSessionRepository {
    val scope: CoroutineScope
}
