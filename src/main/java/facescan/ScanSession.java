package facescan;

/** One face scan: the callback that gets the device info or the camera error, and the device info sent. */
public class ScanSession {
    public Callback callback;
    public String deviceInfo;

    public interface Callback {
        void onSuccess(String deviceInfo);

        void onError(String code, String message, String reason);
    }
}
