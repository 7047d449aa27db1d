package app.push.parser;

// Reads one kind of OPPO push intent: 0 app messages, 1 command results, 2 data messages
public class MessageParser {
    public final int type;

    public MessageParser(int type) {
        this.type = type;
    }
}
