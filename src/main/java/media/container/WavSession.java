package media.container;

import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** 16-bit PCM in a WAV file; the sizes in the header are filled in when the recording stops. */
public final class WavSession extends FileSession {
    public WavSession(String path) {
        super(path);
    }

    @Override
    protected void writeHeader() throws IOException {
        file.write(header(0));
    }

    @Override
    protected void finish() throws IOException {
        file.seek(0);
        file.write(header((int) file.length() - 44));
    }

    private byte[] header(int dataSize) {
        int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels).putInt(rate)
                .putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        header.put("data".getBytes()).putInt(dataSize);
        return header.array();
    }
}
