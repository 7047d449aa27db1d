package media.encoder

import android.media.MediaCodec
import android.media.MediaFormat

/**
 * Codec callbacks of the encoder thread: input buffers are filled from the queued samples, encoded
 * output goes to the session, whose track is added when the codec reports its output format.
 */
class GotoData(private val encoder: MediaCodecEncoderThread) : MediaCodec.Callback() {
    private var trackIndex = -1

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
        encoder.inputBufferIndex = index
        encoder.feedInputBuffer()
    }

    override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
        val session = encoder.encoderSession
        val buffer = codec.getOutputBuffer(index)
        if (session != null && buffer != null && trackIndex >= 0 && info.size > 0 &&
            info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0
        ) {
            if (session.isStreaming()) {
                val bytes = session.writeStream(trackIndex, buffer, info)
                val sink = (encoder.listener.callbackHolder as app.media2.EncoderListener).audioSink
                sink.handler.post(app.util.DispatchRunnable(5, sink, bytes))
            } else {
                session.writeSample(trackIndex, buffer, info)
            }
        }
        codec.releaseOutputBuffer(index, false)
        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
            encoder.releaseCodec()
        }
    }

    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
        val session = encoder.encoderSession ?: return
        trackIndex = session.addTrack(format)
        session.start()
    }

    override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
        encoder.onError(e)
    }
}
