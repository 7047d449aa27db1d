package ad.bridge;

// Told of each packet the push connection receives
public interface PacketListener {
    void onPacketReceived(PushPacket packet);
}
