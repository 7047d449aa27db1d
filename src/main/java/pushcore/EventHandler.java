package pushcore;

// Handles one push event on the thread it is posted to
public interface EventHandler {
    void handle(PushEvent event);
}
