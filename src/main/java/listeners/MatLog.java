package listeners;

// Listener handed to an ad callback that takes no events
public interface MatLog {
}
