/*
 * Pairs an MMUID listener with a tag; onMmuidLoaded calls the listener's completion method.
 */
package app.util3;

import mmuid.MMUIDListener;

public final class PendingCallback {
	public final MMUIDListener source;
	public final String tag;
	
	public PendingCallback(final MMUIDListener source, final String tag) {
		super();
		this.source = source;
		this.tag = tag;
	}
}
