package protocol;

/** The server closing a channel: kick type ("wait" keeps the client), reason, extra and code. */
public final class KickMessage extends WireMessage {
    public final int version;
    public String type;
    public String reason;
    public String extra;
    public int code;

    public KickMessage(int version) {
        this.version = version;
    }

    @Override
    protected void setField(int number, Object value) {
        switch (number) {
            case 1: type = text(value); break;
            case 2: reason = text(value); break;
            case 3: extra = text(value); break;
            case 4: code = ((Long) value).intValue(); break;
            default: break;
        }
    }
}
