/*
 * A started service that alternates on each start request: the first hands a TaskRunnable built
 * from itself and 14 to ThreadPoolManager, the next one stops the service. The running flag is its
 * only state.
 */
package com.normelix.mk.business.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.push.core.ThreadPoolManager;
import app.task2.TaskRunnable;

@SuppressLint("MDLogUse")
public class MKPrepareService extends Service {

    public static final int STATE_IDLE = 0;
    public boolean running = false;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The first start schedules the preparation task; the next start stops the service.
        if (!running) {
            // Set before scheduling, so a start arriving while the task is under way takes the
            // stop branch.
            running = true;
            ThreadPoolManager.execute(1,
			new TaskRunnable(this, 14)
		);
        } else {
            // Cleared so that a later start schedules the task again.
            running = false;
			stopSelf();
        }
        // The system does not recreate the service by itself after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

}
