package media.container;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/** The output of a recording: a file in some container, or a stream of bytes. */
public interface MediaCodecSession {
    int addTrack(MediaFormat format);

    void start();

    void stop();

    void release();

    /** True when the audio goes to the app as bytes instead of into a file. */
    boolean isStreaming();

    /** The bytes of the sample as they are to be streamed. */
    default byte[] writeStream(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        byte[] bytes = new byte[info.size];
        buffer.position(info.offset);
        buffer.get(bytes, 0, info.size);
        return bytes;
    }

    void writeSample(int track, ByteBuffer buffer, MediaCodec.BufferInfo info);
}
