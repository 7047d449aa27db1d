/*
 * Base for runnable push jobs. run logs the subclass description under the Job tag, except for
 * types 4 and 8, then calls execute on the same thread.
 */
package app.push.jobs;

import pushlog.DebugLog;

public abstract class Job implements Runnable {
    public final int type;

    public Job(int type) {
        this.type = type;
    }

    public abstract String getDescription();

    public abstract void execute();

    @Override
    public final void run() {
        int type = this.type;
        // Jobs of type 4 and 8 are not logged.
        if(type != 4 && type != 8) {
            DebugLog.logTagged("Job", this.getDescription());
        }
        this.execute();
    }
}
