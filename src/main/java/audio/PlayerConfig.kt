package audio

import android.media.AudioAttributes

/** Audio settings of a player: usage, content type and whether to keep the CPU awake. */
class PlayerConfig(
    @JvmField val wakeMode: Boolean,
    private val usage: Int = AudioAttributes.USAGE_MEDIA,
    private val contentType: Int = AudioAttributes.CONTENT_TYPE_MUSIC,
) {
    fun audioAttributes(): AudioAttributes =
        AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build()
}
