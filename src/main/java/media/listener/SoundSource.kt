package media.listener

/** A sound to load: a local path (optionally file://) or a remote address. */
data class SoundSource(val url: String, val isLocal: Boolean)
