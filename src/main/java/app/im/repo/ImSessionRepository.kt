package app.im.repo

import com.cosmos.photon.im.PhotonIMClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import photon.PhotonMessageSender

/** The Photon IM client that the send and room calls of the message API go through; send results come back in [scope]. */
class ImSessionRepository : PhotonMessageSender {
    val api: PhotonIMClient = PhotonIMClient.getInstance()
    override val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
}
