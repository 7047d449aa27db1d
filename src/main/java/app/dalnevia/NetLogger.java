/*
 * Receives thrown errors and text messages; doGetWithRetry reports each failed attempt through
 * onError.
 */
package app.dalnevia;

public interface NetLogger {
    void onError(Throwable error);

    void onInfo(String message);
}
