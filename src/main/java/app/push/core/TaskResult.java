package app.push.core;

public final class TaskResult {
    public String message;
    public Throwable error = null;
    public FeatureFlags data = null;
}
