/*
 * Reads a DRM-based device identifier on a background daemon thread, waiting at most one second
 * and yielding an empty string on timeout, interruption or a failed task.
 */
package device.id;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class DeviceIdFetcher {
    /**
     * One shared single-thread executor, so concurrent fetches queue behind each other.
     */
    public final static ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));

    public static String fetchDeviceId() {
        MediaDrmIdReader reader = new MediaDrmIdReader();
        Future<String> future = executor.submit(reader);
        String result;
        try {
            // Blocks the caller for up to 1000 ms; each failure path cancels the task and falls
            // back to an empty string.
            result = (String) future.get(1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            future.cancel(true);
            result = "";
        } catch (ExecutionException e) {
            future.cancel(true);
            result = "";
        } catch (TimeoutException e) {
            future.cancel(true);
            result = "";
        }
        return result;
    }
}
