package ad.bridge;

import protocol.PushMessage;

// Told of each packet the push connection receives
public interface PacketListener {
    void onPacketReceived(PushMessage packet);
}
