package statsbuffer;

import pushcore.JobScheduler;

/** The delayed flush of an event buffer (kind 0), scheduled under the job id "100888". */
public class BufferTask implements Runnable, JobScheduler.Job {
    private final EventBuffer buffer;
    private final int kind;

    public BufferTask(EventBuffer buffer, int kind) {
        this.buffer = buffer;
        this.kind = kind;
    }

    @Override
    public String getJobId() {
        return "100888";
    }

    @Override
    public void run() {
        if (kind == 0) buffer.flush();
    }
}
