package protocol;

/** Opens a packet's payload with its key; the bytes are returned as they are. */
public final class PayloadDecoder {
    private PayloadDecoder() {
    }

    public static byte[] decode(PushMessage message, String key) {
        return message.getPayload(key);
    }
}
