package app.push.handler;

// Hands one kind of OPPO push message to the processor: 0 app messages, 1 command results, 2 data messages
public class MessageHandler {
    public final int type;

    public MessageHandler(int type) {
        this.type = type;
    }
}
