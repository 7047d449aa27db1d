/*
 * Encodes PCM byte arrays with an asynchronous MediaCodec on its own handler thread, where all
 * codec state is touched. startEncoder posts message 100 to set up the codec and output session,
 * queueSample posts each array as message 101, and stopEncoding posts message 999 with a semaphore
 * and blocks until it is released. Samples are fed from a queue into one held input buffer at a
 * time, and once a stop is requested and the queue is empty, the next buffer carries end of
 * stream. Any error marks the thread stopped, releases the codec and session, and reports to the
 * listener.
 */
package media.encoder

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.media2.RecordingHolder
import app.media2.EncoderListener
import format.AudioFormat
import media.config.EncoderConfig
import media.container.MediaCodecSession
import java.util.LinkedList
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

class MediaCodecEncoderThread(
    val config: EncoderConfig,
    val format: AudioFormat,
    val mediaFormat: MediaFormat,
    val listener: RecordingHolder,
    val codecName: String,
) : HandlerThread("MediaCodecEncoder Thread"), MediaWriter, Handler.Callback {
    val stopped = AtomicBoolean(false)
    var handler: Handler? = null
    var codec: MediaCodec? = null
    var bytesPerUs = 0f
    var encoderSession: MediaCodecSession? = null
    val pendingSamples = LinkedList<Sample>()
    var inputBufferIndex = -1
    var unusedCounter = 0
    var drainSemaphore: Semaphore? = null
    var bytesWritten: Long = 0

    override fun startEncoder() {
        start()
        // The Handler is created after start() so the looper exists; getLooper waits until the
        // thread has prepared it.
        handler = Handler(looper, this@MediaCodecEncoderThread)
        val m4 = handler?.obtainMessage(100)
        m4?.sendToTarget()
    }

    override fun queueSample(bytes: ByteArray) {
        // Samples that arrive after a stop or an error are dropped.
        if (stopped.get()) return
        val sample = Sample().apply { this.bytes = bytes }
        handler?.obtainMessage(101, sample)?.sendToTarget()
    }

    override fun stopEncoding() {
        if (stopped.get()) return
        stopped.set(true)
        val semaphore = Semaphore(0)
        val message = handler?.obtainMessage(999, semaphore)
        message?.sendToTarget()
        try {
            // The caller waits here until releaseCodec releases the semaphore; quitSafely runs
            // even if the wait is interrupted.
            semaphore.acquire()
        } finally {
            quitSafely()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            100 -> {
                // bytes per microsecond of 16-bit PCM
                bytesPerUs = 16.0f
                with(mediaFormat) {
                    val sampleRate = getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    val channelCount = getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                    // Bits per second divided by 8 and by one million gives bytes per microsecond:
                    // 44100 Hz stereo is 16 × 44100 × 2 / 8 / 10^6 = 0.1764.
                    bytesPerUs = 16.0f * sampleRate * channelCount * 1.0E-6f / 8.0f
                }

                try {
                    codec = MediaCodec.createByCodecName(codecName)
                    codec?.setCallback(GotoData(this), Handler(looper))
                    // Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE, and the Handler on this looper
                    // makes codec callbacks run on this thread.
                    codec?.configure(mediaFormat, null, null, 1)
                    codec?.start()
                } catch (e: Exception) {
                    codec?.release()
                    codec = null
                    onError(e)
                    // A codec that fails to start ends setup here, so no session is opened.
                    return true
                }

                try {
                    encoderSession = format.s(config.sessionConfig)
                } catch (e: Exception) {
                    onError(e)
                }
            }
            101 -> {
                if (codec != null) {
                    val sample = msg.obj as Sample
                    pendingSamples.add(sample)
                    // Without a codec, samples are discarded; with one, a sample is written at
                    // once only if an input buffer is already held, and otherwise it waits in the
                    // queue.
                    if (inputBufferIndex >= 0) feedInputBuffer()
                }
                return true
            }
            999 -> {
                drainSemaphore = msg.obj as Semaphore
                if (inputBufferIndex >= 0) {
                    feedInputBuffer()
                }
                return true
            }
            else -> {}
        }
        return true
    }

    fun feedInputBuffer() {
        val codecRef = codec ?: return
        val sampleList = pendingSamples
        try {
            val peekSample = sampleList.peekFirst()
            if (peekSample != null) {
                val inputBuffer = codecRef.getInputBuffer(inputBufferIndex)!!
                val availableBufferSize = inputBuffer.capacity()
                val sampleByteArraySize = peekSample.bytes.size
                val sampleOffset = peekSample.offset
                val diff = sampleByteArraySize - sampleOffset
                // Each buffer takes as much of the head sample as fits, so a 4096-byte sample fed
                // into 1024-byte buffers needs four buffers, with the offset advancing by 1024
                // each time.
                val minSize = minOf(availableBufferSize, diff)
                // Time comes from the bytes already written: 17640 bytes at 0.1764 bytes/µs gives
                // 100000 µs.
                val presentationTimeUs = (bytesWritten / bytesPerUs).toLong()
                inputBuffer.put(peekSample.bytes, peekSample.offset, minSize)
                codecRef.queueInputBuffer(inputBufferIndex, 0, minSize, presentationTimeUs, 0)
                bytesWritten += minSize
                peekSample.offset += minSize
                if (peekSample.offset >= peekSample.bytes.size) {
                    // A sample leaves the queue only after it has been fully copied.
                    sampleList.pop()
                }
                // The index is spent once it is queued, so no further feed happens until a new
                // free buffer index is stored.
                inputBufferIndex = -1
            } else {
                // no samples left and a stop was requested: signal end of stream
                if (drainSemaphore != null) {
                    val presentationTimeUs = (bytesWritten / bytesPerUs).toLong()
                    codecRef.queueInputBuffer(
                        inputBufferIndex,
                        0,
                        0,
                        presentationTimeUs,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    )
                    inputBufferIndex = -1
                }
            }
        } catch (e: Exception) {
            onError(e)
        }

    }

    fun onError(e: Exception) {
        // Setting stopped first makes later queueSample and stopEncoding calls return at once.
        stopped.set(true)
        releaseCodec()
        (listener.callbackHolder as EncoderListener).onError(e)
    }

    fun releaseCodec() {
        codec?.stop()
        codec?.release()
        codec = null
        encoderSession?.stop()
        encoderSession?.release()
        encoderSession = null
        // Releasing the semaphore unblocks a caller waiting in stopEncoding.
        drainSemaphore?.release()
        drainSemaphore = null
    }
}
