/*
 * Job of type 4, so Job.run never logs it. It sends a ping over the service's connection v0_2 only
 * when t returns true. Unforced pings also report ping stats, at most once every two hours.
 */
package app.push.jobs;

import android.os.SystemClock;

import com.xiaomi.push.service.XMPushService;

import ad.bridge.NestedException;
import pushcore.PingStats;
import pushlog.DebugLog;

public final class PingJob extends Job {
    public final boolean force;
    public final XMPushService service;

    public PingJob(XMPushService service, boolean force) {
        super(4);
        this.service = service;
        this.force = force;
    }

    @Override
    public final String getDescription() {
        return "send ping..";
    }

    @Override
    public final void execute() {
        XMPushService pushService = this.service;
        if(pushService.t()) {
            boolean force = this.force;
            try {
                // Reports ping stats at most every two hours.
                if(!force && (PingStats.lastReportTime == 0L || SystemClock.elapsedRealtime() - PingStats.lastReportTime > 7200000L)) {
                    PingStats.lastReportTime = SystemClock.elapsedRealtime();
                    PingStats.report(3);
                }
                pushService.v0_2.sendPing(force);
                return;
            }
            catch(NestedException nestedException) {
                DebugLog.exception(nestedException);
                pushService.f(10, nestedException);
                return;
            }
        }
    }
}
