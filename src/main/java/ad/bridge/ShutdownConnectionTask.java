/*
 * Job with id 2 that closes a push connection by passing its code and cause to the service's
 * disconnect; the description includes both for logging.
 */
package ad.bridge;

import app.push.jobs.Job;

public final class ShutdownConnectionTask extends Job {

	public final PushConnection connection;
	public final int code;
	public final Exception cause;

	public ShutdownConnectionTask(PushConnection c, int code, Exception cause) {
		super(2);
		connection = c;
		this.code = code;
		this.cause = cause;
	}

	@Override
	public String getDescription() {
		return "shutdown the connection. " + code + ", " + cause;
	}

	@Override
	public void execute() {
		connection.service.disconnect(code, cause);
	}
}
