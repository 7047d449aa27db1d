package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import media.listener.SoundSource

/** Owns the sound pool and the scope its loads run in. */
internal class SoundPoolManager(val holder: SoundPoolHolder) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}

/** Loads the file into the pool and records its sound id under the source address. */
internal fun loadSoundBlock(manager: SoundPoolManager, path: String, listener: SoundPoolManager, source: SoundSource, startTime: Long) {
    val soundId = manager.holder.soundPool.load(path, 1)
    listener.holder.soundIds[source.url] = soundId
}
