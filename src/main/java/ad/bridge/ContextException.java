/*
 * BridgeException subtype built from either a message or a wrapped throwable.
 */
package ad.bridge;

/**
 * Context exception.
 * 
 */
public final class ContextException extends BridgeException {

	public ContextException(String msg) {
		super(msg);
	}

	/**
	 * Constructor.
	 * 
	 * @param nestedException
	 */
	public ContextException(Throwable nestedException) {
		super(nestedException);
	}
}
