package app.im.body;

/** Implementers see the shared ConversationApiSetup singleton as a constant. */
public interface UnreadCountSource {
    ConversationApiSetup conversationApi = ConversationApiSetup.INSTANCE;
}
