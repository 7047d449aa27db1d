package async.text;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueuedHandlerThreadTest {
    @Test
    public void postsTasksQueuedBeforeTheLooperWasReady() throws Exception {
        CountDownLatch ran = new CountDownLatch(2);
        QueuedHandlerThread thread = new QueuedHandlerThread("downloadhandler");
        thread.pendingTasks = new ArrayList();
        thread.pendingTasks.add((Runnable) ran::countDown);
        thread.pendingTasks.add((Runnable) ran::countDown);
        thread.start();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        thread.quit();
        assertTrue(thread.pendingTasks.isEmpty());
    }
}
