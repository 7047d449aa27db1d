package app.task;

/** Marks a device task built for the ad SDK version. */
public final class TaskArg {
    // A marker holds no resources; nothing to free
    public void release() {
    }
}
