package app.media

import android.graphics.Bitmap
import audio.PlayerConfig
import bitmap.ImageCallback
import media.listener.MediaPlayerListener

/** Controls of one audio player. */
interface PlayerControl {
    fun setDataSource(dataSource: MediaPlayerListener)
    fun applyAudioAttributes(config: PlayerConfig)
    fun start()
    fun prepare()
    fun pause()
    fun stop()
    fun reset()
    fun release()
    fun seekTo(positionMs: Int)
    fun setVolume(leftVolume: Float, rightVolume: Float)
    fun setSpeed2(speed: Float)
    fun getDuration(): Int?
    fun setLooping(looping: Boolean)
    fun getCurrentPosition(): Int
    fun isDurationZero(): Boolean
    fun deliverBitmap(bitmap: Bitmap?, imageCallback: ImageCallback)
}
