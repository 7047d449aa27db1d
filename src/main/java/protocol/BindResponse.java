package protocol;

/** The server's answer to a channel BIND: success, or an error type ("auth", "cancel", "wait") and reason. */
public final class BindResponse extends WireMessage {
    public boolean success;
    public String errorType;
    public String reason;

    @Override
    protected void setField(int number, Object value) {
        switch (number) {
            case 1: success = (Long) value != 0; break;
            case 2: errorType = text(value); break;
            case 3: reason = text(value); break;
            default: break;
        }
    }
}
