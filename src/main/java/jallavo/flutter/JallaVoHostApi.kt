package jallavo.flutter

import io.flutter.plugin.common.BinaryMessenger

/** The gift player host API that Dart calls on the SDKXEngineGiftPlayApi channels. */
interface JallaVoHostApi {
    fun createPlayer(width: Long, height: Long): Long
    fun disposePlayer(playerId: Long)
    fun getTextureId(playerId: Long): Long
    fun isPlaying(playerId: Long): Boolean
    fun playGift(playerId: Long, options: SDKXEGiftObjectOptions)
    fun setHotfixPatch(playerId: Long, path: String)
    fun setLogEnable(playerId: Long, enabled: Boolean)
    fun setMute(playerId: Long, muted: Boolean)
    fun setPlayerType(playerId: Long, type: String)
    fun setVolume(playerId: Long, volume: Double)
    fun stopPlaying(playerId: Long)
    fun updateRenderSize(playerId: Long, width: Long, height: Long)

    companion object {
        /** Binds the API's channels on the messenger to the handler; null unbinds them. */
        fun setUp(binaryMessenger: BinaryMessenger, api: JallaVoPlayerHandler?) {
            GiftPlayApi.setUp(GiftPlayApi.INSTANCE, binaryMessenger, api)
        }
    }
}
