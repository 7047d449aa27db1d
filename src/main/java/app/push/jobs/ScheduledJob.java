package app.push.jobs;

// A job waiting in the job queue
public final class ScheduledJob {
}
