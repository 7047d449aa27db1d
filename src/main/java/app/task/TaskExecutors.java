package app.task;

import java.util.concurrent.ThreadPoolExecutor;

/** The shared background executor; EventBus.submitTask creates it on first use, under lock. */
public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final Object lock = new Object();
    public volatile ThreadPoolExecutor executor;

    private TaskExecutors() {
    }
}
