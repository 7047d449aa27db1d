package app.task;

// Loads a Kuaishou ad for the mediation SDK and tells its callback the result
public class AdLoader {
    public Callback callback;
    public Object slot;
    public Object slotValues;
    // How the slot is priced: by the client's own bid, or by price levels
    public boolean clientBidding;
    public boolean multiBidding;
    public boolean serverBidding;
    // Feed ads are handed on after the load callback returns rather than inside it
    public boolean async;

    public boolean isClientBidding() {
        return clientBidding;
    }

    public boolean isMultiBidding() {
        return multiBidding;
    }

    public boolean isServerBidding() {
        return serverBidding;
    }

    public void notifyAdSuccess(Object ad, Object extra) {
        callback.notifyAdSuccess(ad, extra);
    }

    public void notifyAdFailed(int code, String message) {
        callback.notifyAdFailed(code, message);
    }

    // Tells the SDK the ad's video is cached and ready to show
    public void notifyAdCache(Object ad, int code, String message) {
        callback.notifyAdCache(ad, code, message);
    }

    public interface Callback {
        void notifyAdFailed(int code, String message);

        void notifyAdSuccess(Object ad, Object slotValues);

        default void notifyAdCache(Object ad, int code, String message) {
        }
    }
}
