/*
 * Pairs one SoundPool with synchronized maps from string keys to its sound and stream ids.
 */
package app.media

import android.media.SoundPool
import java.util.Collections

internal class SoundPoolHolder(val soundPool: SoundPool) {
    val soundIds: MutableMap<String, Int> = Collections.synchronizedMap(mutableMapOf())
    val streamIds: MutableMap<String, Int> = Collections.synchronizedMap(mutableMapOf())
}
