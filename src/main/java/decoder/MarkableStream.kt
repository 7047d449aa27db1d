package decoder

/** Bytes read ahead from a stream and the position reached in them. */
class MarkableStream(@JvmField val buffer: ByteArray) {
    @JvmField
    var offset = 0
}
