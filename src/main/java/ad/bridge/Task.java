package ad.bridge;

/**
 * The callback handler to process the asynchronous-tasks.
 */
public abstract class Task {

	/**
	 * Run a task.
	 */
	public abstract void run();

	/**
	 * Completion hook; does nothing by default.
	 */
	public void finish() {
	}
}
