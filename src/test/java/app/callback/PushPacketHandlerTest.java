package app.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.xiaomi.push.service.XMPushService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.push.jobs.ClientLoginInfo;
import app.push.jobs.ClientRegistry;
import app.push.jobs.UnbindEvent;
import jobs.ProtocolHandler;
import protocol.AckMessage;
import protocol.PushMessage;

/** Packets the server sends reach the service's packet handler through its connection listener and job queue. */
@RunWith(RobolectricTestRunner.class)
public class PushPacketHandlerTest {
    private XMPushService service;

    @Before
    public void startWithAStoredAccount() {
        ClientRegistry.getInstance().state.clear();
        RuntimeEnvironment.getApplication().getSharedPreferences("mipush_account", 0).edit()
                .putString("uuid", "u1/res").putString("app_id", "42").commit();
        // create runs the init job, which prepares the account (a client on channel 5) and connects
        service = Robolectric.buildService(XMPushService.class).create().get();
        idle();
    }

    private void idle() {
        shadowOf(service.jobThread.getLooper()).idle();
    }

    private static PushMessage packet(int chid, String command, String sub, byte[] payload) {
        PushMessage packet = new PushMessage();
        packet.setChannelId(chid);
        packet.setCommand(command, sub);
        packet.setPacketId("p7");
        packet.setPayload(payload, null);
        packet.from = "u1/res";
        packet.packageName = RuntimeEnvironment.getApplication().getPackageName();
        return packet;
    }

    // protobuf fields: a string (wire type 2) or a varint (0)
    private static byte[] fields(Object... numberThenValue) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < numberThenValue.length; i += 2) {
            int number = (Integer) numberThenValue[i];
            Object value = numberThenValue[i + 1];
            if (value instanceof Number) {
                out.write(number << 3);
                for (long v = ((Number) value).longValue(); ; v >>>= 7) {
                    if ((v & ~0x7fL) == 0) {
                        out.write((int) v);
                        break;
                    }
                    out.write((int) (v & 0x7f | 0x80));
                }
            } else {
                byte[] bytes = value instanceof byte[] ? (byte[]) value : ((String) value).getBytes(StandardCharsets.UTF_8);
                out.write(number << 3 | 2);
                out.write(bytes.length);
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toByteArray();
    }

    // the server sends a packet on the live connection: the service's listener queues it for the packet handler
    private void receive(PushMessage packet) {
        service.v0_2.deliver(packet);
        idle();
    }

    private ClientLoginInfo client() {
        return ClientRegistry.getInstance().getItem("5", "u1/res");
    }

    @Test
    public void aSecureMessageOnChannel5ReachesTheAppWithItsTiming() {
        PushMessage message = packet(5, "SECMSG", null, "hello".getBytes(StandardCharsets.UTF_8));
        message.header.hasImTime = true;
        message.header.imTime = 1234;
        receive(message);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("com.xiaomi.mipush.RECEIVE_MESSAGE", intent.getAction());
        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), intent.getByteArrayExtra("mipush_payload"));
        assertEquals("1234", ((java.util.HashMap<?, ?>) intent.getSerializableExtra("mipush_extras")).get("t_im"));
    }

    @Test
    public void bindAnswersBindWaitOrDropTheClient() {
        receive(packet(5, "BIND", null, fields(1, 1)));
        assertEquals(UnbindEvent.binded, client().status);
        receive(packet(5, "BIND", null, fields(1, 0, 2, "wait", 3, "busy")));
        assertSame(client(), service.rebindRequests.get(0));
        assertEquals(UnbindEvent.unbind, client().status);
        receive(packet(5, "BIND", null, fields(1, 0, 2, "auth", 3, "invalid-sig")));
        assertNull(client());
    }

    @Test
    public void aKickClosesTheChannelUnlessItSaysWait() {
        ClientLoginInfo kept = client();
        receive(packet(5, "KICK", null, fields(1, "wait", 2, "later")));
        assertSame(kept, client());
        assertSame(kept, service.rebindRequests.get(0));
        receive(packet(5, "KICK", null, fields(1, "cancel", 2, "other device")));
        assertNull(client());
        assertEquals(UnbindEvent.unbind, kept.status);
    }

    @Test
    public void aServerPingBringsNewerOnlineConfigOnly() {
        ProtocolHandler.instance.version = -1;
        receive(packet(0, "PING", null, fields(1, fields(1, 3, 2, "17=on"))));
        receive(packet(0, "PING", null, fields(1, fields(1, 2, 2, "17=old"))));
        assertEquals(3, ProtocolHandler.instance.version);
        assertEquals("on", ProtocolHandler.instance.values.get(17));
    }

    @Test
    public void aSyncPIsAcknowledgedWithItsBasket() {
        receive(packet(0, "SYNC", "P", fields(1, fields(1, "m1", 1, "m2"))));
        PushMessage reply = (PushMessage) service.sentPackets.get(0);
        assertEquals("PCA", reply.header.subCommand);
        assertEquals("p7", reply.getPacketId());
        AckMessage ack = new AckMessage();
        byte[] payload = reply.getPayload(null);
        ack.mergeFrom(0, payload.length, payload);
        assertEquals(List.of("m1", "m2"), ack.basket.ids);
    }

    @Test
    public void aSyncUUploadsThePushLogsWhereTheServerSaysAndAcknowledges() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        File logs = new File(service.getFilesDir(), "logs");
        logs.mkdirs();
        Files.write(new File(logs, "push.log").toPath(), "connected".getBytes(StandardCharsets.UTF_8));
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse());
            receive(packet(0, "SYNC", "U", fields(1, server.url("/logs").toString(), 2, "tok", 4, Long.MAX_VALUE, 6, 64)));
            // The collected file is handed on to its upload on the main thread, when the collection ends.
            RecordedRequest upload = null;
            for (int i = 0; i < 200 && upload == null; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                upload = server.takeRequest(50, TimeUnit.MILLISECONDS);
            }
            assertEquals("tok", upload.getHeader("token"));
            assertTrue(upload.getBodySize() > 0);
        }
        PushMessage reply = (PushMessage) service.sentPackets.get(0);
        assertEquals("UCA", reply.header.subCommand);
        assertEquals("p7", reply.getPacketId());
    }

    @Test
    public void packetsAfterTheServiceStoppedAreDropped() throws Exception {
        service.onDestroy();
        service.jobThread.join(5000);
        service.u0.deliver(packet(5, "KICK", null, fields(1, "cancel")));
        assertTrue(client() != null);
    }
}
