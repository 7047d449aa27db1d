package images;

import java.util.ArrayList;

// The images captured in the current verification, kept for a retry after a failed OSS upload
public final class ImageManager {
    public static final ImageManager instance = new ImageManager();
    public final ArrayList<ImageItem> images = new ArrayList<>();
}
