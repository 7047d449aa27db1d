package app.task;

/** Marks a device task built for the ad SDK version. */
public final class TaskArg {
}
