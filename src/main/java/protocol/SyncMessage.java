package protocol;

/** A server request to upload the push log of a time span to url. */
public final class SyncMessage extends WireMessage {
    public String url;
    public String token;
    public long startTime;
    public long endTime;
    public boolean force;
    public int maxSizeKb;
    public int retryCount;

    @Override
    protected void setField(int number, Object value) {
        switch (number) {
            case 1: url = text(value); break;
            case 2: token = text(value); break;
            case 3: startTime = (Long) value; break;
            case 4: endTime = (Long) value; break;
            case 5: force = (Long) value != 0; break;
            case 6: maxSizeKb = ((Long) value).intValue(); break;
            case 7: retryCount = ((Long) value).intValue(); break;
            default: break;
        }
    }
}
