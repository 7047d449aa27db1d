package protocol;

/** A server notice: error code, description and level. */
public final class NotifyMessage extends WireMessage {
    public int errorCode;
    public String description;
    public int level;

    @Override
    protected void setField(int number, Object value) {
        switch (number) {
            case 1: errorCode = ((Long) value).intValue(); break;
            case 2: description = text(value); break;
            case 3: level = ((Long) value).intValue(); break;
            default: break;
        }
    }
}
