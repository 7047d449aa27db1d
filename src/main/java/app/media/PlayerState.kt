package app.media

import android.content.Context

/** What a player was asked for: its host (for the context) and the playback speed. */
class PlayerState(@JvmField val holder: Host, @JvmField var speed: Float = 1f) {
    class Host(@JvmField val context: Context)
}
