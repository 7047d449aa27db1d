package pushcore;

// Set while tiny data is being read out of its cache file
public final class TinyDataLock {
    public static volatile boolean running;
}
