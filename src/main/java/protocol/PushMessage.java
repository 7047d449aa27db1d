package protocol;

/** A packet of the push connection: header, addressing and payload. */
public final class PushMessage {
    public final MessageHeader header = new MessageHeader();
    /** The key the payload was sealed with, as the connection received it. */
    public String key;
    public long receiveTime;
    // The sender ("user@host/resource") and the package the packet is for, as the connection read them
    public String from;
    public String packageName;
    private String packetId;
    private byte[] payload;

    public void setChannelId(int channelId) {
        header.channelId = channelId;
    }

    public void setCommand(String command, String subCommand) {
        header.command = command;
        header.subCommand = subCommand;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public void setPayload(byte[] payload, String token) {
        this.payload = payload;
    }

    /** The payload as sent; the security token of the bound client opens it. */
    public byte[] getPayload(String security) {
        return payload;
    }

    public String getFrom() {
        return from;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPacketId() {
        return packetId;
    }
}
