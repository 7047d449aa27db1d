package media.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import app.media2.AudioSink;
import app.media2.EncoderListener;
import app.media2.RecordingHolder;
import io.flutter.plugin.common.EventChannel;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import media.config.EncoderConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import recorder.EncoderConfig.Encoder;

@RunWith(RobolectricTestRunner.class)
public class MediaCodecWriterTest {
    private final List<Object> streamed = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    private RecordingHolder holder(Encoder encoder, String path) {
        RecordingHolder holder = new RecordingHolder();
        holder.config = new recorder.EncoderConfig(encoder, path);
        EventChannel.EventSink sink = new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                streamed.add(event);
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void endOfStream() {
            }
        };
        holder.callbackHolder = new EncoderListener(state -> events.add(state.name()), new AudioSink(new Handler(Looper.getMainLooper()), sink)) {
            @Override
            public void onError(Exception error) {
                events.add("error");
            }

            @Override
            public void onFinished() {
                events.add("finished");
            }
        };
        return holder;
    }

    private MediaCodecWriter writer(RecordingHolder holder) {
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 8000, 1);
        format.setInteger("x-frame-size-in-bytes", 2);
        return new MediaCodecWriter(new EncoderConfig((recorder.EncoderConfig) holder.config), holder.createAudioProcessor(), format, holder);
    }

    @Test
    public void wavRecordingGetsItsHeaderAndIsDeletedWhenDiscarded() throws Exception {
        File out = File.createTempFile("rec", ".wav");
        RecordingHolder holder = holder(Encoder.WAV, out.getPath());
        MediaCodecWriter writer = writer(holder);
        writer.startEncoder();
        writer.queueSample(new byte[] {1, 2, 3, 4});
        writer.queueSample(new byte[] {5, 6});
        writer.stopEncoding();

        byte[] wav = Files.readAllBytes(out.toPath());
        assertEquals(50, wav.length);
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(42, header.getInt(4));
        assertEquals(8000, header.getInt(24));
        assertEquals(6, header.getInt(40));
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, Arrays.copyOfRange(wav, 44, 50));
        assertEquals(3, writer.getTotalFrames());

        holder.processorHolder = writer;
        holder.released = true;
        holder.releaseResources();
        assertFalse(out.exists());
        assertEquals(List.of("finished"), events);
    }

    @Test
    public void recordingWithoutAFileStreamsItsSamples() {
        MediaCodecWriter writer = writer(holder(Encoder.PCM_16BIT, null));
        writer.startEncoder();
        writer.queueSample(new byte[] {7, 8});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, streamed.size());
        assertArrayEquals(new byte[] {7, 8}, (byte[]) streamed.get(0));
    }
}
