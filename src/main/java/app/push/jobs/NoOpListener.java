/*
 * A JobListener whose onEvent does nothing, for callers needing a listener.
 */
package app.push.jobs;

public final class NoOpListener implements JobListener {

    @Override
    public final void onEvent() {
    }
}
