package com.talvetra.quanquan.platform

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.talvetra.quanquan.mkbridge.BridgeTask
import android.util.Log
import com.talvetra.quanquan.util.AlbumSaver
import java.io.File

/**
 * The app's side of SDKMMSecurityAPI. The device-id security SDK is not part of this build, so the ids are
 * empty; saving to the album goes through AlbumSaver.
 */
class SDKMMSecurityAPIImpl(private val context: Context) : SDKMMSecurityAPI {
    companion object {
        private const val TAG = "SDKMMSecurityAPIImpl"

        @JvmStatic
        fun getMmuidV3(context: Context): String? = SDKMMSecurityAPIImpl(context).getMmuidV3()

        @JvmStatic
        fun invokeReply(callback: Function1<Result<SaveMediaResult>, Unit>, result: SaveMediaResult) = callback(Result.success(result))

        @JvmStatic
        fun replyVideoOutcome(owner: SDKMMSecurityAPIImpl, callback: Function1<Result<SaveMediaResult>, Unit>, outcome: AlbumSaver.Outcome): Any =
            Handler(Looper.getMainLooper()).post(BridgeTask(4, callback, outcome.result))

        @JvmStatic
        fun replyImageOutcome(owner: SDKMMSecurityAPIImpl, callback: Function1<Result<SaveMediaResult>, Unit>, outcome: AlbumSaver.Outcome): Any =
            Handler(Looper.getMainLooper()).post(BridgeTask(4, callback, outcome.result))
    }

    override fun saveVideo(path: String, callback: (Result<SaveMediaResult>) -> Unit) {
        AlbumSaver.saveVideo(context, File(path), OutcomeCallback(0, this, callback))
    }

    override fun initSdk(appId: String) {
        Log.d(TAG, "initSdk: $appId")
        // Rifle reads its device id from the security SDK once that is set up.
        com.talvetra.quanquan.sdk_setup.SDKRifleSetup.afterSecurityInit(context)
    }

    override fun uploadPostBodyInfo(source: SDKMMSecuritySource) {
        Log.d(TAG, "uploadPostBodyInfo: $source")
    }

    override fun getMmuid(): String = ""

    override fun getMmuidV3(): String = ""

    // CAID and the App Store ASA token exist only on iOS.
    override fun getCaid(): String = ""

    override fun getAppleStoreAsaToken(): String = ""

    override fun saveImage(bytes: ByteArray, callback: (Result<SaveMediaResult>) -> Unit) {
        AlbumSaver.saveImage(context, bytes, OutcomeCallback(1, this, callback))
    }
}
