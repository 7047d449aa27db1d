package push;

import protocol.PushMessage;

public final class PacketChecks {
    // Only packets with an id can be timed
    public static boolean shouldTrack(PushMessage packet) {
        return packet != null && packet.getPacketId() != null;
    }
}
