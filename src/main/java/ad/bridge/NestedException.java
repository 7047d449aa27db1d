/*
 * Exception that can carry a second exception in its public cause field and includes it when
 * printed. Both printStackTrace overloads print this trace, then a "Nested Exception: " line and
 * the nested trace. toString joins the message with the nested exception.
 */
package ad.bridge;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class NestedException extends Exception {

	/**
	 * Set only by the Exception constructor; the message constructors leave it null, so printing
	 * shows no nested part.
	 */
	public Exception cause = null;

	/**
	 * Constructor.
	 * 
	 * @param msg
	 */
	public NestedException(String msg) {
		super(msg);
		cause = null;
	}

	/**
	 * Constructor.
	 * 
	 * @param nestedException
	 */
	public NestedException(Exception nestedException) {
		super();
		cause = nestedException;
	}

	public NestedException(String msg, int code) {
		super(msg);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage() {
		return super.getMessage();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Throwable#printStackTrace()
	 */
	public void printStackTrace() {
		printStackTrace(System.err);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
	 */
	public void printStackTrace(PrintStream out) {
		super.printStackTrace(out);
		Throwable nested = cause;
		if (nested != null) {
			out.println("Nested Exception: ");
			nested.printStackTrace(out);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
	 */
	public void printStackTrace(PrintWriter out) {
		super.printStackTrace(out);
		Throwable nested = cause;
		if (nested != null) {
			out.println("Nested Exception: ");
			nested.printStackTrace(out);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Throwable#toString()
	 */
	public String toString() {
		// A message "boom" with cause e gives "boom: " then "\n  -- caused by: " plus e's
		// toString. With neither message nor cause, the result is an empty string.
		String msg = super.getMessage();
		StringBuilder buf = new StringBuilder();
		if (msg != null) {
			buf.append(msg).append(": ");
		}
		Throwable nested = cause;
		if (nested != null) {
			buf.append("\n  -- caused by: ").append(nested);
		}
		return buf.toString();
	}
}
