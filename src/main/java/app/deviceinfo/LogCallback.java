package app.deviceinfo;

/** Receives the JSON log lines of a request: tag and line. */
public interface LogCallback {
    void log(String tag, String message);
}
