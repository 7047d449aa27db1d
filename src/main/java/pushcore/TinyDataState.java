package pushcore;

// Set while tiny data waits to be uploaded
public final class TinyDataState {
    public static volatile boolean busy;
}
