package report;

import android.os.MessageQueue;

/** Marks the report module ready once the main thread first idles; runs once. */
public final class ReportIdleHandler implements MessageQueue.IdleHandler {
    public static final ReportIdleHandler INSTANCE = new ReportIdleHandler();

    @Override
    public boolean queueIdle() {
        ReportHelper.INSTANCE.setState(1);
        return false;
    }
}
