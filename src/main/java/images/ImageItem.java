package images;

// A captured image of a verification: its kind (0 face, 3 and 4 extra frames), file name and bytes
public final class ImageItem {
    public int type;
    public String name;
    public byte[] data;
}
