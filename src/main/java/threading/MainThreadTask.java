package threading;

import fep.report.ReportManager;

/** Main-thread step of a report manager refresh (kind 3): marks the manager enabled, so later refreshes do nothing. */
public final class MainThreadTask implements Runnable {
    private final int kind;

    public MainThreadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ReportManager.getInstance().enabled = true;
        }
    }
}
