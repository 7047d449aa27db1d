/*
 * Provides one process-wide lock object for code that synchronizes on it.
 */
package ad.bridge;

/**
 * Shared lock object.
 */
public abstract class Constants {
	public static final Object LOCK = new Object();

	static {
		String.valueOf(15);
		String.valueOf(16);
	}
}
