package connection;

import okhttp3.Call;

/** The connection a call holds; once noNewStreams is called no other call may use it (a web socket takes it over). */
public final class StreamAllocator {
    private final PooledConnection connection;
    public boolean noNewStreams;

    public StreamAllocator(PooledConnection connection) {
        this.connection = connection;
    }

    /** The allocation of a finished call. OkHttp 4, unlike OkHttp 3's Internal hook, hands a call's connection out to nobody. */
    public static StreamAllocator forCall(Call call) {
        throw new UnsupportedOperationException("OkHttp 4 gives no stream allocation for a call");
    }

    public void noNewStreams() {
        noNewStreams = true;
    }

    public PooledConnection connection() {
        return connection;
    }
}
