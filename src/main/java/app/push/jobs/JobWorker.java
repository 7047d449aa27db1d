package app.push.jobs;

import pushcore.TaskQueue;

// The service's job thread state: its queue and whether it was asked to quit
public final class JobWorker {
    public boolean quit;
    public TaskQueue queue = new TaskQueue();
}
