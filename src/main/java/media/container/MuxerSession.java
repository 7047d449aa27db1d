package media.container;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Encoded audio in a container written by MediaMuxer, or streamed when there is no file. */
public final class MuxerSession implements MediaCodecSession {
    private final String path;
    private final int outputFormat;
    private MediaMuxer muxer;

    public MuxerSession(String path, int outputFormat) {
        this.path = path;
        this.outputFormat = outputFormat;
    }

    @Override
    public int addTrack(MediaFormat format) {
        if (path == null) {
            return 0;
        }
        try {
            muxer = new MediaMuxer(path, outputFormat);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return muxer.addTrack(format);
    }

    @Override
    public void start() {
        if (muxer != null) {
            muxer.start();
        }
    }

    @Override
    public void stop() {
        if (muxer != null) {
            muxer.stop();
        }
    }

    @Override
    public void release() {
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
    }

    @Override
    public boolean isStreaming() {
        return path == null;
    }

    @Override
    public void writeSample(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        muxer.writeSampleData(track, buffer, info);
    }
}
