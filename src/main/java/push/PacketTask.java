package push;

import android.os.SystemClock;

import com.xiaomi.push.service.XMPushService;

import app.callback.PushPacketHandler;
import app.push.jobs.Job;
import protocol.PushMessage;

// Handles a received packet on the service's job thread: kind 0 marks its timing entry handled and hands it to the
// service's packet handler
public final class PacketTask extends Job {
    public final XMPushService service;
    public final PushMessage packet;
    public final int kind;

    public PacketTask(XMPushService service, PushMessage packet, int kind) {
        super(8);
        this.service = service;
        this.packet = packet;
        this.kind = kind;
    }

    @Override
    public String getDescription() {
        return "handle packet " + packet.getPacketId();
    }

    @Override
    public void execute() {
        Object entry = PacketChecks.shouldTrack(packet) ? PacketTimings.registry.entries.get(packet.getPacketId()) : null;
        if (entry instanceof TimingEntry) {
            ((TimingEntry) entry).handledRealtime = SystemClock.elapsedRealtime();
        }
        new PushPacketHandler(service).handlePacket(packet);
    }
}
