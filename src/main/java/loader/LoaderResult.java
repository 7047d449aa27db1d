package loader;

/** The outcome of a background task, sent to the main thread: the task, whether it succeeded, or what it threw. */
public final class LoaderResult {
    public Object task;
    public boolean success;
    public Throwable error;
}
