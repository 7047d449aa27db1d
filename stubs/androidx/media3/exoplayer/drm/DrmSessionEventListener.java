// Stand-in for AndroidX media3 (an AAR, not on the class path): no media is played here.
// Short names: d hands a DRM session error to a listener, f a loaded key request.
package androidx.media3.exoplayer.drm;

public interface DrmSessionEventListener {
    default void onDrmSessionManagerError(Exception error) {
    }

    default void onDrmKeysLoaded(KeyRequestInfo info) {
    }

    final class EventDispatcher {
        public static void d(EventDispatcher dispatcher, DrmSessionEventListener listener, Exception error) {
            listener.onDrmSessionManagerError(error);
        }

        public static void f(EventDispatcher dispatcher, DrmSessionEventListener listener, KeyRequestInfo info) {
            listener.onDrmKeysLoaded(info);
        }
    }
}
