package app.push.jobs;

// Told of a job event
public interface JobListener {
    void onEvent();
}
