package app.core.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.events.ListenerBroadcaster;
import app.writer.LogWriterListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SdkHolderTest {
    @Test
    public void clientLogReachesEveryWriterEvenAfterOneThrows() {
        List<String> got = new ArrayList<>();
        LogWriterListener failing = (code, message, e, params, level, module) -> { throw new IllegalStateException(); };
        LogWriterListener writer = (code, message, e, params, level, module) -> got.add(module + ":" + level + ":" + message);
        ListenerBroadcaster broadcaster = (ListenerBroadcaster) SdkHolder.lazyFirst.getValue();
        broadcaster.getListeners().addAll(Arrays.asList(failing, writer));

        SdkHolder.getClient().warn("slow start");

        assertEquals(Arrays.asList("grey:WARNING:slow start"), got);
        assertTrue(SdkHolder.consoleSink.getValue().getBuffer().isEmpty());
    }
}
