package app.util2;

// Receives an ad load's outcome for the Flutter side
public interface ApiMessageHandler {
}
