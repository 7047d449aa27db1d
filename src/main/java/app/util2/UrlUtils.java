package app.util2;

// Ad state shared between the loaders and their callbacks
public final class UrlUtils {
    public static Object fullScreenVideoAd;
}
