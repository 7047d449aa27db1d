package push;

// When a packet arrived and was handled, and the push service version at the time
public final class TimingEntry {
    public long versionCode;
    public long elapsedRealtime;
    public long handledRealtime = -1;
}
