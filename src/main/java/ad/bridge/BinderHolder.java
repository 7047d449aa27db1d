package ad.bridge;

/** Where a resource download saves its file. */
public class BinderHolder {
    public String path;
}
