// Stand-in for the MiPush SDK's XMPushService: keeps its connection and job queue in memory (jobs run on the service's
// job thread), talks to no server: a packet the server sends comes in through the connection's deliver.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import ad.bridge.PushConnection;
import ad.bridge.AdCallbackHolder;
import app.push.jobs.ClientLoginInfo;
import app.push.jobs.ClientRegistry;
import app.push.jobs.DataCollectionJob;
import app.push.jobs.HeartbeatReceiver;
import app.push.jobs.Job;
import app.push.jobs.JobController;
import app.push.jobs.PingJob;
import app.push.jobs.PushServiceJob;
import app.push.jobs.ServiceCallback;
import app.push.jobs.UnbindEvent;
import pushconfig.HttpConfig;

public class XMPushService extends Service {
    public final HandlerThread jobThread = new HandlerThread("XMPushService jobs");
    private Handler handler;
    private HeartbeatReceiver networkReceiver;
    // The live connection, null while disconnected
    public PushConnection v0_2;
    // The connection a reconnect brings up; its listener and settings follow
    public final PushConnection u0 = new PushConnection(this, new ByteArrayInputStream(new byte[0]));
    // The service's packet listener, which the reconnect job adds to the connection
    public final Object C0 = new AdCallbackHolder(this, 0);
    public HttpConfig w0 = new HttpConfig();
    public final JobController y0 = new JobController();
    public final NetworkState W_2 = new NetworkState();
    public boolean V;
    // Version code of the push service app, -1 until read
    public long g0 = -1;
    public Intent lastStart;
    public Boolean lastStateNotified;
    // When a server ping last checked the connection (elapsed realtime)
    public long f0;
    // Told on every server ping
    public final ArrayList<ServiceCallback> B0 = new ArrayList<>();
    // Packets handed to the connection, in order; nothing leaves the stand-in
    public final ArrayList<Object> sentPackets = new ArrayList<>();
    public final ArrayList<ClientLoginInfo> rebindRequests = new ArrayList<>();

    public static final class NetworkState {
        public Object Y;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        jobThread.start();
        handler = new Handler(jobThread.getLooper());
        // Network changes come in as starts, the network info refreshed first (receiver kind 0)
        networkReceiver = new HeartbeatReceiver(this, 0);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        B0.add(new DataCollectionJob(this));
        j(new PushServiceJob(this, 1));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // A start (a heartbeat alarm, a network change, a client's request) checks the connection: a ping while it is up, a
    // reconnect while it is down
    @Override
    public void onStart(Intent intent, int startId) {
        lastStart = intent;
        if (t()) {
            r(new PingJob(this, false));
        } else {
            n(false);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(networkReceiver);
        j(new PushServiceJob(this, 3));
        j(new PushServiceJob(this, 2));
        jobThread.quitSafely();
        super.onDestroy();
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

    // Queues a job on the service's job thread, unless the queue was told to quit
    public void j(Job job) {
        if (!y0.worker.quit) {
            handler.post(job);
        }
    }

    // Runs a job now, on the job queue
    public void r(Job job) {
        j(job);
    }

    // Closes one client's channel: it becomes unbound with the given reason
    public void g(int action, String channelId, String account, String reason, String type) {
        ClientLoginInfo client = ClientRegistry.getInstance().getItem(channelId, account);
        if (client != null) {
            client.setState(UnbindEvent.unbind, action, 0, reason, type);
        }
    }

    // Asks for a client's channel to be bound again
    public void m(ClientLoginInfo client) {
        rebindRequests.add(client);
    }

    public void send(Object packet) {
        sentPackets.add(packet);
    }

    // Whether a connect may start: the job queue still runs
    public boolean o() {
        return !y0.worker.quit;
    }

    // Whether there is a network to prepare the account on
    public boolean v() {
        return ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    // Asks for a reconnect
    public void n(boolean force) {
        j(new PushServiceJob(this, 0));
    }

    // Tells the bound clients whether the connection is up
    public void s(boolean connected) {
        lastStateNotified = connected;
    }

    public void schedule(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    // Nothing to refresh before an idle check in the stand-in
    public void u() {
    }
}
