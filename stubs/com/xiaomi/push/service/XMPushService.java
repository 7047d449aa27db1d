// Stand-in for the MiPush SDK's XMPushService: keeps its connection and job queue in memory (jobs run on the main looper), talks to no server.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import ad.bridge.PushConnection;
import app.push.jobs.Job;

public class XMPushService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    // The live connection, null while disconnected
    public PushConnection v0_2;
    public boolean V;
    public Intent lastStart;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        lastStart = intent;
    }

    // Whether the connection is up
    public boolean t() {
        return v0_2 != null && v0_2.state == 1;
    }

    // Closes the connection for a reason
    public void f(int reason, Exception e) {
        PushConnection connection = v0_2;
        v0_2 = null;
        if (connection != null) {
            connection.disconnect(reason, e);
        }
    }

    public void disconnect(int reason, Exception e) {
        f(reason, e);
    }

    // Queues a job on the service's job thread
    public void j(Job job) {
        handler.post(job);
    }

    public void schedule(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    // Nothing to refresh before an idle check in the stand-in
    public void u() {
    }
}
