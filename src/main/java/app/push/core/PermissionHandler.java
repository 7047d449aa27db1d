package app.push.core;

// A task whose rejection must reach its submitter (see RejectionPolicy)
public interface PermissionHandler extends Runnable {
}
