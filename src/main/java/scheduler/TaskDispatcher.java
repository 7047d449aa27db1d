package scheduler;

/** Guards the creation of the main-thread handler that receives background task results. */
public final class TaskDispatcher {
    private TaskDispatcher() {
    }
}
