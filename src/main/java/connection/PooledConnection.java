package connection;

import java.io.IOException;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/** An open connection: its socket and the buffered streams over it. */
public final class PooledConnection {
    public final Socket socket;
    public final BufferedSource source;
    public final BufferedSink sink;

    public PooledConnection(Socket socket) throws IOException {
        this.socket = socket;
        this.source = Okio.buffer(Okio.source(socket));
        this.sink = Okio.buffer(Okio.sink(socket));
    }
}
