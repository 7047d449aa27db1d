package app.push.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.xiaomi.push.service.XMPushService;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.bridge.PushConnection;
import ad.bridge.ServerType;
import app.worker2.TaskThread;
import pushcore.PingStats;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private XMPushService service;
    private PushConnection connection;

    @Before
    public void connect() {
        service = Robolectric.buildService(XMPushService.class).create().get();
        shadowOf(service.jobThread.getLooper()).idle();
        connection = new PushConnection(service, new ByteArrayInputStream(new byte[3]));
        connection.state = 1;
        service.v0_2 = connection;
    }

    @Test
    public void aStartPingsTheServerWhileConnected() {
        int reports = PingStats.reports;
        PingStats.lastReportTime = 0;
        service.onStartCommand(new Intent(), 0, 1);
        shadowOf(service.jobThread.getLooper()).idle();
        assertTrue(connection.lastPingTime > 0);
        assertEquals(reports + 1, PingStats.reports);
    }

    @Test
    public void accountJobBindsAClientAndItsDeathLeavesTheChannelIdle() {
        service.getSharedPreferences("mipush_account", 0).edit().putString("uuid", "u1/res").putString("app_id", "42").commit();
        new PushServiceJob(service, 4).run();
        ClientLoginInfo client = ClientRegistry.getInstance().state.get("5").get("u1");
        assertTrue(client.cloudExtra.startsWith("appid:42,"));
        new ClientIdleChecker(service).checkIdle();
        shadowOf(service.jobThread.getLooper()).idle();
        assertSame(connection, service.v0_2);
        // the client's binder dies: it is unbound, then the channel is idle
        new PeerDeathWatcher(client, client, null).binderDied();
        shadowOf(service.jobThread.getLooper()).idle();
        assertEquals(UnbindEvent.unbind, client.status);
        new ClientIdleChecker(service).checkIdle();
        shadowOf(service.jobThread.getLooper()).idle();
        assertNull(service.v0_2);
        assertEquals(12, connection.closeReason);
    }

    @Test
    public void creatingTheServicePinsTheChinaHostAndConnects() {
        XMPushService started = Robolectric.buildService(XMPushService.class).create().get();
        shadowOf(started.jobThread.getLooper()).idle();
        assertEquals("cn.app.chat.xiaomi.net", HostConfig.getHost());
        assertTrue(pushcore.HostManager.reservedHosts.get("cn.app.chat.xiaomi.net").contains("39.156.81.172:443"));
        assertEquals("China", FeatureFlags.getInstance(started).getRegion());
        assertSame(started.u0, started.v0_2);
        assertTrue(started.u0.listeners.containsKey(started.C0));
    }

    @Test
    public void aNetworkChangeReconnectsAndDestroyDisconnectsAndStopsTheJobs() throws Exception {
        service.f(3, null);
        service.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(service.jobThread.getLooper()).idle();
        assertSame(service.u0, service.v0_2);
        service.onDestroy();
        service.jobThread.join(5000);
        assertNull(service.v0_2);
        assertEquals(15, service.u0.closeReason);
        service.onStart(new Intent(), 2);
        assertNull(service.v0_2);
    }

    @Test
    public void heartbeatReceiverForwardsByKind() {
        new HeartbeatReceiver(service, 1).onReceive(service, new Intent("hb"));
        assertNull(service.lastStart);
        Intent intent = new Intent("hb");
        new HeartbeatReceiver(service, 3).onReceive(service, intent);
        assertSame(intent, service.lastStart);
        assertTrue(service.V);
    }

    @Test
    public void readerThreadShutsTheConnectionWhenTheStreamEnds() throws Exception {
        int failures = ServerType.failures;
        TaskThread reader = new TaskThread(connection, "reader");
        reader.start();
        reader.join(5000);
        shadowOf(service.jobThread.getLooper()).idle();
        assertEquals(failures + 1, ServerType.failures);
        assertEquals(9, connection.closeReason);
        assertFalse(service.t());
    }

    @Test
    public void dataCollectionRunsOnlyInThePushServicePackage() {
        new DataCollectionJob(service).invoke();
        assertFalse(service.getSharedPreferences("mipush_extra", 0).contains("dc_job_result_time_25"));
    }

    @Test
    public void missedPongCountsOnTheTrialNetworkAndDisconnects() {
        connection.lastPongTime = 100;
        new ad.bridge.PingPongCheckTask(connection, 50, 1).run();
        assertTrue(service.t());
        HeartbeatManager hb = HeartbeatManager.getInstance(service);
        hb.enabled = true;
        hb.networkType = 1;
        hb.network = hb.trialNetwork = "W-home";
        hb.trialActive = true;
        hb.timeoutCount.set(4);
        new ad.bridge.PingPongCheckTask(connection, 200, 2).run();
        assertEquals(1, hb.prefs.getInt("record_wifi_ptc", 0));
        assertEquals(235000, hb.prefs.getInt("HB_W-home", 0));
        assertFalse(hb.trialActive);
        assertEquals(0, hb.timeoutCount.get());
        assertEquals(22, connection.closeReason);
        assertNull(service.v0_2);
    }
}
