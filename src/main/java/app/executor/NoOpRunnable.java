/*
 * One shared instance whose run does nothing, for wherever a Runnable is required but no work is.
 */
package app.executor;

// 运行空操作
public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public void run() {
    }
}
