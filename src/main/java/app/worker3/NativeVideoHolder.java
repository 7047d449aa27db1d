package app.worker3;

// Told of a native video ad's playback
public interface NativeVideoHolder {
    void notifyOnVideoError(int code, String message);

    void notifyOnVideoStart();

    void notifyOnVideoPause();

    void notifyOnVideoComplete();
}
