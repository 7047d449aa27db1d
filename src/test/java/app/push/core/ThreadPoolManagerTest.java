package app.push.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.context.AppContext;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolManagerTest {

    private static String threadOf(java.util.function.Consumer<Runnable> submit) throws Exception {
        CompletableFuture<String> name = new CompletableFuture<>();
        submit.accept(() -> name.complete(Thread.currentThread().getName()));
        return name.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void executeRunsOnThePoolOfEachType() throws Exception {
        AppContext.sContext = RuntimeEnvironment.getApplication();
        for (int type = 1; type <= 5; type++) {
            int t = type;
            assertTrue(threadOf(r -> ThreadPoolManager.execute(t, r)).startsWith(t + " #"));
        }
        assertEquals(10, ThreadPoolManager.getExecutor(2).getCorePoolSize());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownTypeIsRefused() {
        ThreadPoolManager.getExecutor(6);
    }

    @Test
    public void providersRunOnTheirPools() throws Exception {
        // TYPE_INNER names pool 1; the isolated executor names its threads MMIsolated
        assertTrue(threadOf(r -> ExecutorProvider.getExecutor().dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, r)).startsWith("1 #"));
        java.util.concurrent.Executor isolated = (java.util.concurrent.Executor) ConversationDataA.isolatedExecutor.getValue();
        assertTrue(threadOf(isolated::execute).startsWith("MMIsolated #"));
    }

    @Test
    public void rejectedPlainTasksAreDroppedNotThrown() {
        for (java.util.concurrent.RejectedExecutionHandler policy : new java.util.concurrent.RejectedExecutionHandler[] {
                new RejectionPolicy(1), new app.adloader.util.TaskRejectionHandler() }) {
            app.executor.TunableScheduledExecutor pool = new app.executor.TunableScheduledExecutor(1, new NamedThreadFactory(), policy);
            pool.shutdown();
            pool.submit(NoOpRunnable.instance);
        }
    }
}
