package app.push.manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.push.handler.MessageHandler;
import app.push.parser.MessageParser;

// The parsers and handlers of OPPO push intents, one of each kind
public final class PushRegistry {
    public static final PushRegistry INSTANCE = new PushRegistry();
    public final List<MessageParser> parsers = new ArrayList<>(Arrays.asList(new MessageParser(0), new MessageParser(1), new MessageParser(2)));
    public final List<MessageHandler> processors = new ArrayList<>(Arrays.asList(new MessageHandler(0), new MessageHandler(1), new MessageHandler(2)));
}
