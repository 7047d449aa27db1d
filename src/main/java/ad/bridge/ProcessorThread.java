package ad.bridge;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import logging.DebugLog;

/**
 * The thread to process the tasks.
 */
public final class ProcessorThread extends Thread {

	public final TaskScheduler sched;
	public final LinkedBlockingQueue queue = new LinkedBlockingQueue();

	/**
	 * Constructor.
	 * 
	 * @param s
	 *            the task-scheduler.
	 */
	public ProcessorThread(TaskScheduler s) {
		super("PackageProcessor"); // named thread
		sched = s;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		TaskScheduler s = sched;
		// With idleSeconds of 0 or less, poll waits Long.MAX_VALUE seconds, so the thread never
		// idles out.
		final long timeout = s.idleSeconds > 0//
		? (long) s.idleSeconds
				: Long.MAX_VALUE;
		// loop until the scheduler marks itself idle
		while (!sched.idle) {
			// poll next task, within timeout
			try {
				Task task = (Task) queue.poll(timeout, TimeUnit.SECONDS);

				// A null task means the idle timeout elapsed with nothing queued.
				if (task == null) {
					s = sched;
					if (s.idleSeconds > 0) {
						// no task within the idle time: release this thread
						synchronized (s) {
							(s).processor = null;
							(s).idle = true;
						}
					}
				} else {
					// notify dispatch of the start of the task
					try {
						// 0: start, 1: end
						s = sched;
						Handler h = s.handler;
						// A failure to notify is only logged; the task still runs.
						h.sendMessage(h.obtainMessage(0, task));
					} catch (Exception ex) {
						DebugLog.error(ex);
					}

					// start the task
					task.run();

					// notify dispatch of the end of the task
					try {
						s = sched;
						Handler h = s.handler;
						h.sendMessage(h.obtainMessage(1, task));
					} catch (Exception ex) {
						DebugLog.error(ex);
					}
				}
			} catch (InterruptedException ex) {
				// An interrupt is logged and the loop goes on; only the idle flag ends it.
				DebugLog.error(ex);
			}
		}
	}
}
