package ad.bridge;

/**
 * The callback handler to process the asynchronous-tasks.
 */
public abstract class Task {

	/**
	 * Run a task.
	 */
	public abstract void run();

	/** Set once the task is cancelled; a running task may read it to stop early. */
	public volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	/**
	 * Completion hook; does nothing by default.
	 */
	public void finish() {
	}
}
