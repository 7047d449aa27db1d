package app.push.jobs;

// Owns the job worker; finalizer names what stopped it last
public final class JobController {
    public final JobWorker worker = new JobWorker();
    public String finalizer;
}
