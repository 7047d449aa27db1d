package decoder

/** A source whose buffered bytes can be dropped. */
interface Rewindable {
    fun rewindBuffer()
}
