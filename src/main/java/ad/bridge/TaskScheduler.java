/*
 * Runs submitted tasks in order on one lazily started background thread. submit starts a
 * ProcessorThread when none exists. With idleSeconds above 0, that thread clears processor after
 * an idle wait, so the next submit starts a fresh one.
 */
package ad.bridge;

import android.os.Looper;

import identifier.TaskResultHandler;

public final class TaskScheduler {

	public TaskResultHandler handler = null;
	public volatile boolean idle = false;
	public ProcessorThread processor;
	public final boolean daemon;
	public int idleSeconds = 0;

	/**
	 * Constructor.
	 */
	public TaskScheduler(int idleSeconds) {
		super();

		handler = new TaskResultHandler(Looper.getMainLooper(), 4);
		daemon = true;
		// Zero or less makes the worker wait effectively forever and never release itself.
		this.idleSeconds = idleSeconds;
	}

	/**
	 * Add a task.
	 * 
	 * @param t
	 *            the task to be executed.
	 */
	public synchronized void submit(Task t) {
		ProcessorThread p = processor;
		if (p == null) {
			// initialize
			p = processor = new ProcessorThread(this);
			p.setDaemon(daemon);
			idle = false;
			p.start();
		}
		p = processor;
		try {
			p.queue.add(t);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
