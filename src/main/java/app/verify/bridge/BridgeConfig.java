package app.verify.bridge;

/** The log tag of the request logs and the fixed form value of the device requests. */
public final class BridgeConfig {
    public static final String logTag = Strings.ByteStringDecoder.decode(new byte[]{});
    public static final String formParam = Strings.ByteStringDecoder.decode(new byte[]{});

    private BridgeConfig() {
    }
}
