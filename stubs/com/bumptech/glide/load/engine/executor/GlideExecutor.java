// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.engine.executor;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/** An executor of Glide's work; threadCount is the source pool size that is shared once set. */
public final class GlideExecutor {
    public static int threadCount;
    public final ExecutorService delegate;

    public GlideExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    /** Makes threads at background priority. */
    public static final class DefaultPriorityThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(() -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            });
        }
    }

    /** Names the threads of a pool "glide-<name>-thread-<n>", as daemons. */
    public static final class DefaultThreadFactory implements ThreadFactory {
        private final ThreadFactory delegate;
        private final String name;
        final boolean preventNetworkOperations;
        private int count;

        public DefaultThreadFactory(ThreadFactory delegate, String name, boolean preventNetworkOperations) {
            this.delegate = delegate;
            this.name = name;
            this.preventNetworkOperations = preventNetworkOperations;
        }

        @Override
        public synchronized Thread newThread(Runnable runnable) {
            Thread thread = delegate.newThread(runnable);
            thread.setName("glide-" + name + "-thread-" + count++);
            thread.setDaemon(true);
            return thread;
        }
    }
}
