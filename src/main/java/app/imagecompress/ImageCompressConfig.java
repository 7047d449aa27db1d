package app.imagecompress;

// Settings of the image compress plugin: showLog turns its log lines on
public final class ImageCompressConfig {
    public static boolean showLog;
}
