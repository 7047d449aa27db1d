package ad.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridgeTasksTest {
    private final List<String> log = new ArrayList<>();

    private QueuedTask task(String name, boolean ready) {
        return new QueuedTask() {
            public boolean isReady() { return ready; }
            public void run() { log.add("run " + name); }
            public void finish() { log.add("finish " + name); }
        };
    }

    @Test
    public void dispatchTakesTheHeadOnlyOnceReady() {
        MediaHelper helper = new MediaHelper(RuntimeEnvironment.getApplication());
        ConcurrentLinkedQueue<QueuedTask> queue = (ConcurrentLinkedQueue<QueuedTask>) helper.primary;
        queue.add(task("a", false));
        queue.add(task("b", true));
        QueueDispatchTask idle = new QueueDispatchTask(helper);
        idle.run();
        idle.finish();
        assertEquals(2, queue.size());
        queue.poll();
        QueueDispatchTask dispatch = new QueueDispatchTask(helper);
        dispatch.run();
        dispatch.finish();
        assertEquals(List.of("run b", "finish b"), log);
    }

    @Test
    public void removeEntryDropsTheReadersKey() {
        PushRecorder recorder = PushRecorder.getInstance(RuntimeEnvironment.getApplication());
        recorder.entries.put("k1", "job");
        new RemoveEntryTask(recorder, () -> "k1").run();
        assertFalse(recorder.entries.containsKey("k1"));
    }
}
