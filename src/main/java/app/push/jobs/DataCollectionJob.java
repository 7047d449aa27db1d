/*
 * Schedules a data-collection run only when running in the fixed push package, and keeps the next
 * due time in the mipush_extra preferences. The first call only picks a due time. Each later call
 * starts a DataCollector thread once that time has passed and moves the due time forward in 15-day
 * steps.
 */
package app.push.jobs;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;

import java.util.Random;

import datacollect.DataCollector;

public final class DataCollectionJob implements ServiceCallback {
    public final XMPushService service;

    public DataCollectionJob(XMPushService service) {
        this.service = service;
    }

    @Override
    public final void invoke() {
        Context context = this.service.getApplicationContext();
        if(context != null && context.getPackageName().equals("com.xiaomi.xmsf")) {
            long now = System.currentTimeMillis();
            // Epoch milliseconds modulo one day, so now - sinceMidnight is the start of the
            // current UTC day.
            long sinceMidnight = now % 86400000L;
            if(DataCollector.prefs == null) {
                DataCollector.prefs = context.getSharedPreferences("mipush_extra", 0);
            }
            long nextRun = DataCollector.prefs.getLong("dc_job_result_time_25", 0L);
            // First run: a random time on a later day; afterwards every 15 days.
            if(nextRun <= 0L) {
                Random random = new Random(now);
                // Start of tomorrow in UTC plus a random offset below 13 hours; the next lines add
                // 0 to 14 whole days on top.
                long firstRun = now - sinceMidnight + 86400000L + ((long)random.nextInt(46800000));
                long extraDays = (long)random.nextInt(15);
                DataCollector.prefs.edit().putLong("dc_job_result_time_25", firstRun + 86400000L * extraDays).apply();
                return;
            }
            long elapsed = now - nextRun;
            if(elapsed >= 0L) {
                // Moves the due time past now in whole periods. For example, with elapsed = 20
                // days, periods = 1 + 1 = 2, so the new due time is 30 days after the old one,
                // which is 10 days ahead of now.
                long periods = 1L + elapsed / 1296000000L;
                DataCollector.prefs.edit().putLong("dc_job_result_time_25", nextRun + 1296000000L * periods).apply();
                new Thread(new DataCollector(13)).start();
                return;
            }
            // A due time more than 15 days in the future, as after the clock moves back, is reset
            // to tomorrow plus a random offset. A nearer future due time is left alone until it
            // arrives.
            if(Math.abs(elapsed) > 1296000000L) {
                DataCollector.prefs.edit().putLong("dc_job_result_time_25", now - sinceMidnight + 86400000L + ((long)new Random(now).nextInt(46800000))).apply();
            }
        }
    }
}
