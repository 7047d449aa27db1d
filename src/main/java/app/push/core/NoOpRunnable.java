/*
 * Provides one shared Runnable whose run method does nothing at all.
 */
package app.push.core;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable instance = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
