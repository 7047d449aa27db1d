/*
 * Runs at most one task from the head of the owner's shared primary queue, and only if that head
 * reports ready; finish forwards to the task it ran.
 */
package ad.bridge;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class QueueDispatchTask extends Task {

	public final MediaHelper owner;
	public QueuedTask running;

	public QueueDispatchTask(MediaHelper helper) {
		owner = helper;
	}

	@Override
	public void run() {
		MediaHelper helper = owner;
		QueuedTask next = ((ConcurrentLinkedQueue<QueuedTask>) helper.primary).peek();
		if (next != null && next.isReady()) {
			// remove fails if another consumer took the item first, and then running is left as it
			// was.
			if (((ConcurrentLinkedQueue<QueuedTask>) helper.primary).remove(next)) {
				running = next;
			}
			if (running != null) {
				running.run();
			}
		}
	}

	@Override
	public void finish() {
		if (running != null) {
			running.finish();
		}
	}
}
