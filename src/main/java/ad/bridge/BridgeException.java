package ad.bridge;

// Base of the bridge's checked exceptions
public class BridgeException extends Exception {
	public BridgeException(String msg) {
		super(msg);
	}

	public BridgeException(Throwable cause) {
		super(cause);
	}
}
