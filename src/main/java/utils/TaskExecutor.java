package utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The single background thread of the auto-tracker: loading the event config, and other work off the main thread. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }
}
