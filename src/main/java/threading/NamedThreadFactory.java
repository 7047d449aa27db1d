package threading;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes the background-priority worker threads of the report manager; kind numbers the thread name. */
public final class NamedThreadFactory implements ThreadFactory {
    private final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "report-worker-" + kind);
    }
}
