package push;

import ad.bridge.PushPacket;

public final class PacketChecks {
    // Only packets with a key can be timed
    public static boolean shouldTrack(PushPacket packet) {
        return packet != null && packet.getKey() != null;
    }
}
