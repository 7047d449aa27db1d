package supportid;

/** Names the vendor OAID service's binder interface; the descriptor is the app's hidden string. */
public final class IdServiceStub {
    public static final String DESCRIPTOR = decoder.StringDecoder.decode(new byte[]{});

    private IdServiceStub() {
    }
}
