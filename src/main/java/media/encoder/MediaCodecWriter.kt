/*
 * Passes PCM byte arrays to a MediaCodecSession, stamping each with a time derived from the count
 * of whole frames written before it. startEncoder adds the track and starts the session once,
 * queueSample is ignored until then, and stopEncoding stops the session once. A streaming session
 * returns bytes that are posted to the listener's audio sink handler; otherwise each sample goes
 * to writeSample.
 */
package media.encoder

import android.media.MediaCodec
import android.media.MediaFormat
import app.media2.RecordingHolder
import app.util.DispatchRunnable
import app.media2.EncoderListener
import format.AudioFormat
import media.config.EncoderConfig
import media.container.MediaCodecSession
import java.nio.ByteBuffer

class MediaCodecWriter(
    config: EncoderConfig,
    format: AudioFormat,
    val mediaFormat: MediaFormat,
    val sink: RecordingHolder,
) : MediaWriter {
    var trackIndex = -1
    val muxer: MediaCodecSession
    var started = false
    val bufferInfo = MediaCodec.BufferInfo()
    val sampleRate: Int
    val frameSize: Int
    var totalFrames: Long = 0

    init {
        this.muxer = format.s(config.sessionConfig)
        this.frameSize =
            mediaFormat.getInteger("x-frame-size-in-bytes")
        this.sampleRate =
            mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
    }

    override fun stopEncoding() {
        if (!started) return
        this.started = false
        muxer.stop()
    }

    override fun startEncoder() {
        if (started) return
        trackIndex = muxer.addTrack(mediaFormat)
        muxer.start()
        started = true
    }

    override fun queueSample(bytes: ByteArray) {
        if (!started) return
        val buffer = ByteBuffer.wrap(bytes)
        val remaining = buffer.remaining()
        val remainingSize = remaining / frameSize

        with(bufferInfo) {
            offset = buffer.position()
            size = buffer.limit()
            // Time is the frames written so far over the sample rate: 44100 frames at 44100 Hz
            // gives 1000000 µs.
            presentationTimeUs = totalFrames * 1000000L / sampleRate
        }
        if (muxer.isStreaming()) {
            // streamed output is handed to the audio sink on its handler
            val encodedBytes = muxer.writeStream(trackIndex, buffer, bufferInfo)
            val pcmSink = (this.sink.callbackHolder as EncoderListener).audioSink
            pcmSink.handler.post(DispatchRunnable(5, pcmSink, encodedBytes))
        } else {
            muxer.writeSample(trackIndex, buffer, bufferInfo)
        }
        // Only whole frames are counted, so 4096 bytes with 4-byte frames adds 1024, and any
        // partial frame is dropped from the count.
        totalFrames += remainingSize
    }
}
