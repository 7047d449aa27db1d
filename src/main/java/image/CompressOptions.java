package image;

// format 0 PNG, other JPEG; quality 0-100
public final class CompressOptions {
    public int format;
    public int quality;
}
