package push;

import android.os.SystemClock;

import com.xiaomi.push.service.XMPushService;

import ad.bridge.PushPacket;
import app.push.jobs.Job;

// Handles a received packet on the service's job thread; kind 0 marks its timing entry handled
public final class PacketTask extends Job {
    public final XMPushService service;
    public final PushPacket packet;
    public final int kind;

    public PacketTask(XMPushService service, PushPacket packet, int kind) {
        super(8);
        this.service = service;
        this.packet = packet;
        this.kind = kind;
    }

    @Override
    public String getDescription() {
        return "handle packet " + packet.getKey();
    }

    @Override
    public void execute() {
        Object entry = PacketChecks.shouldTrack(packet) ? PacketTimings.registry.entries.get(packet.getKey()) : null;
        if (entry instanceof TimingEntry) {
            ((TimingEntry) entry).handledRealtime = SystemClock.elapsedRealtime();
        }
    }
}
