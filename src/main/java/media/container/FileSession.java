package media.container;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/** Writes the samples one after another into the file, or streams them when there is no file. */
public class FileSession implements MediaCodecSession {
    protected final String path;
    protected RandomAccessFile file;
    protected MediaFormat format;

    public FileSession(String path) {
        this.path = path;
    }

    @Override
    public int addTrack(MediaFormat format) {
        this.format = format;
        return 0;
    }

    @Override
    public void start() {
        if (path == null) {
            return;
        }
        try {
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            writeHeader();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Written before the first sample; plain sessions have none. */
    protected void writeHeader() throws IOException {
    }

    /** Written when the recording stops; plain sessions have none. */
    protected void finish() throws IOException {
    }

    @Override
    public void stop() {
        if (file == null) {
            return;
        }
        try {
            finish();
            file.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            file = null;
        }
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public boolean isStreaming() {
        return path == null;
    }

    @Override
    public void writeSample(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        try {
            file.write(writeStream(track, buffer, info));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
