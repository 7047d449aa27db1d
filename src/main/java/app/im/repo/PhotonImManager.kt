package app.im.repo

import android.content.Context
import app.im.body.ImConfig
import com.cosmos.photon.im.PhotonIMClient

/** Host side of the IM init API: drives the Photon IM client. */
class PhotonImManager(val context: Context, val config: ImConfig) {
    val client: PhotonIMClient = PhotonIMClient.getInstance()
}
