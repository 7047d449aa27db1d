package app.executor;

import static org.junit.Assert.assertEquals;

import app.thread.NamedThread;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class TunableScheduledExecutorTest {
    @Test
    public void runsTasksOnNamedThreadsWithPriorityByPrefix() throws Exception {
        TunableScheduledExecutor high = new TunableScheduledExecutor(1, 2, 60L, TimeUnit.SECONDS,
                new PriorityThreadFactory(2, 1), new ThreadPoolExecutor.AbortPolicy());
        Thread t = high.schedule(Thread::currentThread, 0L, TimeUnit.NANOSECONDS).get(5, TimeUnit.SECONDS);
        assertEquals("2 #1", t.getName());
        assertEquals(Thread.MAX_PRIORITY, t.getPriority());
        assertEquals(3, ((NamedThread) t).kind);

        Thread low = new PriorityThreadFactory(7, 0).newThread(() -> { });
        assertEquals(Thread.MIN_PRIORITY, low.getPriority());
        high.shutdown();
    }
}
