package app.push.jobs;

// A callback the service runs for its periodic work
public interface ServiceCallback {
    void invoke();
}
