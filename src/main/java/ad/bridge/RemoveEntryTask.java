/*
 * Removes from the parent's entries map the key given by the wrapped MetadataReader, holding
 * parent.lock so other users of the map see a consistent state.
 */
package ad.bridge;

import app.push.core.FeatureFlags;

import java.util.HashMap;

/**
 * Task for removing an entry from {@link PushRecorder}.
 */
public final class RemoveEntryTask extends FeatureFlags {
	public final PushRecorder parent;

	public RemoveEntryTask(PushRecorder parent, MetadataReader r) {
		super(r);
		this.parent = parent;
	}

	@Override
	public void run() {
		synchronized (parent.lock) {
			((HashMap) parent.entries).remove(((MetadataReader) value).getKey());
		}
	}
}
