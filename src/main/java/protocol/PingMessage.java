package protocol;

/** A server ping, which may carry new online config. */
public final class PingMessage extends WireMessage {
    public boolean hasConfig;
    public ConfigMessage config;

    @Override
    protected void setField(int number, Object value) {
        if (number == 1) {
            byte[] data = (byte[]) value;
            config = new ConfigMessage();
            config.mergeFrom(0, data.length, data);
            hasConfig = true;
        }
    }
}
