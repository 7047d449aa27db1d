package connection;

import okio.BufferedSink;
import okio.BufferedSource;

/** The two directions of a web socket's connection, and the allocation that holds it. */
public final class WebSocketStreams {
    public final BufferedSource source;
    public final BufferedSink sink;
    public final StreamAllocator allocator;

    public WebSocketStreams(BufferedSource source, BufferedSink sink, StreamAllocator allocator) {
        this.source = source;
        this.sink = sink;
        this.allocator = allocator;
    }
}
