package protocol;

/** The header of a push packet: its command, channel, error and IM timing. */
public final class MessageHeader {
    public String command;
    public String subCommand;
    public int channelId;
    public boolean hasError;
    public int errorCode;
    public String errorMessage;
    public boolean hasImTime;
    public long imTime;
}
