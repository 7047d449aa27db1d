// Stand-in for AndroidX media3's DefaultGainProvider: the gain curves of a fade over its duration.
package androidx.media3.common.audio;

public final class DefaultGainProvider {
    public interface FadeProvider {
        float getGainFactorAt(long positionUs, long durationUs);
    }

    private DefaultGainProvider() {
    }

    private static float progress(long position, long duration) {
        return duration <= 0 ? 1f : Math.max(0f, Math.min(1f, (float) position / duration));
    }

    /** Linear fade in. */
    public static float a(long position, long duration) {
        return progress(position, duration);
    }

    /** Linear fade out. */
    public static float b(long position, long duration) {
        return 1f - progress(position, duration);
    }

    /** Equal-power fade in. */
    public static float c(long position, long duration) {
        return (float) Math.sin(Math.PI / 2 * progress(position, duration));
    }

    /** Equal-power fade out. */
    public static float d(long position, long duration) {
        return (float) Math.cos(Math.PI / 2 * progress(position, duration));
    }
}
