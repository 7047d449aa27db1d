/*
 * Wraps a media player behind PlayerControl and Rewindable, and also acts as a process-wide holder
 * that getInstance builds with an empty DefaultLogger list and an application context. The
 * playback methods cast instance to MediaPlayer and playerState to PlayerState. rewindBuffer and
 * deliverBitmap treat those fields as a MarkableStream and a ResponseHolder instead. The entry
 * methods lock the list for each read-modify-write, so counts stay consistent across threads. The
 * extra-string methods store values in a private preferences file through the held context.
 */
package app.io2

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.PowerManager
import app.media.PlayerControl
import app.media.PlayerState
import audio.PlayerConfig
import bitmap.ImageCallback
import decoder.MarkableStream
import decoder.Rewindable
import media.listener.MediaPlayerListener
import push.ArgumentChecks
import stream.ResponseHolder

/**
 * [instance] and [playerState] hold different kinds of objects depending on
 * how this object was set up; each member casts them to what it needs.
 */
class AudioPlayer : PlayerControl, Rewindable {

    @JvmField
    var instance: Any? = null

    @JvmField
    var playerState: Any? = null

    companion object {
        /**
         * The singleton slot is volatile so that a thread reading it outside the lock in
         * getInstance sees a fully built object.
         */
        @JvmField
        @Volatile
        var instance2: AudioPlayer? = null

        @JvmStatic
        fun getInstance(
            context: Context
        ): AudioPlayer? {
            // This is double-checked locking. The outer check skips the lock once the object
            // exists, and the inner check stops two threads that both saw null from each creating
            // one.
            if (instance2 == null) {
                synchronized(AudioPlayer::class.java) {
                    if (instance2 == null) {
                        instance2 = AudioPlayer().apply {
                            instance = ArrayList<DefaultLogger>()
                            // Keeps the application context when there is one, and falls back to
                            // the given context when it is null.
                            playerState = context.applicationContext ?: context
                        }
                    }
                }
            }
            return instance2
        }
    }

    override fun setDataSource(dataSource: MediaPlayerListener) {
        // The player is reset before the listener's onPrepared receives it.
        reset()
        dataSource.onPrepared(instance as MediaPlayer)
    }

    override fun applyAudioAttributes(config: PlayerConfig) {
        (instance as MediaPlayer).apply {
            setAudioAttributes(
                config.audioAttributes()
            )
            // A partial wake lock is requested, through the context of the PlayerState holder,
            // only when the config enables wake mode.
            if (config.wakeMode) setWakeMode(
                (playerState as PlayerState).holder.context.applicationContext,
                PowerManager.PARTIAL_WAKE_LOCK
            )
        }
    }

    override fun start() {
        (playerState as PlayerState).apply {
            // Start works by applying the stored speed. MediaPlayer begins playback when it gets a
            // non-zero speed through playbackParams, so a stored speed of 0 does not start it.
            this@AudioPlayer.setSpeed2(speed)
        }
    }

    override fun prepare() {
        (instance as MediaPlayer).prepareAsync()
    }

    override fun pause() {
        (instance as MediaPlayer).pause()
    }

    override fun stop() {
        (instance as MediaPlayer).stop()
    }

    override fun reset() {
        (instance as MediaPlayer).reset()
    }

    override fun release() {
        (instance as MediaPlayer).apply {
            reset()
            release()
        }
    }

    override fun seekTo(
        positionMs: Int
    ) {
        (instance as MediaPlayer).seekTo(positionMs)
    }

    override fun setVolume(
        leftVolume: Float,
        rightVolume: Float
    ) {
        (instance as MediaPlayer).setVolume(leftVolume, rightVolume)
    }

    override fun setSpeed2(speed: Float) {
        (instance as MediaPlayer).apply {
            // Reads the current params, changes only the speed and writes them back, so every
            // other playback parameter keeps its value.
            playbackParams = playbackParams.setSpeed(speed)
        }
    }

    override fun getDuration(): Int? {
        val dur = (instance as MediaPlayer).duration
        // MediaPlayer reports -1 when no duration is known, and that value becomes null. For
        // example, -1 gives null and 5000 gives 5000.
        return dur.takeIf { it != -1 }
    }

    override fun setLooping(looping: Boolean) {
        (instance as MediaPlayer).isLooping = looping
    }

    override fun getCurrentPosition() = (instance as MediaPlayer).currentPosition
    override fun rewindBuffer() {
        (playerState as MarkableStream).apply {
            synchronized(this) {
                // Moves offset to the current buffer size while holding the stream's own lock, so
                // offset and buffer are read together.
                offset = buffer.size
            }
        }
    }

    /**
     * Returns true for an unknown duration as well as a zero one, so both -1 (null) and 0 count.
     */
    override fun isDurationZero(): Boolean =
        getDuration().let { it == null || it == 0 }

    override fun deliverBitmap(
        bitmap: Bitmap?,
        imageCallback: ImageCallback
    ) {
        (instance as ResponseHolder).apply {
            val err = error
            // Acts only when the holder carries an error. A non-null bitmap is delivered first,
            // then the stored error is thrown. With no error, nothing happens.
            if (err != null) {
                if (bitmap != null) imageCallback.onBitmap(bitmap)
                throw err
            }
        }
    }

    /**
     * Every lookup builds a probe holding only the key and compares it with list entries through
     * DefaultLogger equality. An entry matches exactly when that equality says so.
     */
    fun containsEntry(
        value: String?,
    ): Boolean {
        val map = instance as ArrayList<DefaultLogger>
        synchronized(map) {
            if (!map.contains(
                    DefaultLogger().apply {
                        key = value
                    }
                )
            ) {
                return false
            }
            return true
        }
    }

    fun getCountOf(
        value: String?,
    ): Int {
        val map = instance as ArrayList<DefaultLogger>
        return synchronized(map) {
            val defaultLogger = DefaultLogger().apply {
                key = value
            }
            // When a match exists, filter keeps every equal entry and the count of the first one
            // is returned. Otherwise the result is 0.
            val defLoggers = if (map.contains(defaultLogger))
                map.filter {
                    it == defaultLogger
                } else {
                listOf<DefaultLogger>()
            }
            defLoggers.firstOrNull()?.count ?: 0
        }
    }

    fun incrementCount(
        value: String?
    ) {
        val map = instance as ArrayList<DefaultLogger>
        synchronized(map) {
            val probe = DefaultLogger().apply {
                key = value
            }
            // Takes the first entry equal to the probe, or the probe itself when there is none. A
            // new key therefore starts from the probe's default count.
            val defaultLogger: DefaultLogger? =
                if (map.contains(probe))
                    map.firstOrNull {
                        probe == it
                    }
                else null
            val defaultLogger2 =
                if (defaultLogger == null) {
                    probe
                } else defaultLogger
            defaultLogger2.apply {
                count++
            }
            // remove drops that entry (nothing, for a fresh probe) and add appends it, so the
            // entry always ends up last. For example, incrementing a in [a, b] gives [b, a].
            map.remove(defaultLogger2).also { map.add(defaultLogger2) }
        }
    }

    fun resetEntry(
        value: String?
    ) {
        val map = instance as ArrayList<DefaultLogger>
        synchronized(map) {
            val defaultLogger = DefaultLogger().apply {
                count = 0
                key = value
            }
            // Drops one equal entry if present, then appends a new entry with count 0. After a
            // reset, the key is always present and last.
            if (map.contains(defaultLogger)) {
                map.remove(defaultLogger)
            }
            map.add(defaultLogger)
        }
    }

    fun removeEntry(
        value: String?
    ) {
        val map = instance as ArrayList<DefaultLogger>
        synchronized(map) {
            if (map.contains(
                    DefaultLogger().apply {
                        key = value
                    }
                )
            ) {
                // A second fresh probe with the same key finds the same entry by equality.
                map.remove(
                    DefaultLogger().apply {
                        key = value
                    }
                )
            }
        }
    }

    /**
     * True only when instance holds a MediaPlayer. The playback methods cast without checking.
     */
    fun hasPlayer(): Boolean = instance is MediaPlayer

    @Synchronized
    fun getExtraString(
        key: Int
    ): String? {
        // Reads from a private preferences file (mode 0) through the context in playerState. The
        // key comes from ArgumentChecks.extraKey, and a missing value yields an empty string.
        val context = playerState as Context
        val sharedPreferences =
            context.getSharedPreferences("mipush_extra", 0)
        return sharedPreferences.getString(ArgumentChecks.extraKey(key), "")
    }

    /**
     * Synchronized with getExtraString on this object. apply writes to disk asynchronously, but
     * reads in this process see the new value at once.
     */
    @Synchronized
    fun putExtra(
        key: Int,
        value: String?,
    ) {
        val context = playerState as Context
        val sharedPreferences =
            context.getSharedPreferences("mipush_extra", 0)
        val prefKey = ArgumentChecks.extraKey(key)
        sharedPreferences.edit().putString(prefKey, value).apply()
    }
}
