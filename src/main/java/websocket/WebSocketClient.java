package websocket;

import java.io.IOException;
import java.net.ProtocolException;
import java.security.SecureRandom;

import connection.WebSocketStreams;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A client web socket over a connection taken from an HTTP upgrade: checks the handshake answer, then reads
 * frames in loop() and hands whole messages to the listener until the server closes or reading fails.
 */
public final class WebSocketClient implements WebSocket {
    private static final String ACCEPT_MAGIC = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    public final Request request;
    public final WebSocketListener listener;
    public final String key;
    public String name;
    private WebSocketStreams streams;
    private boolean failed;
    private boolean closed;
    private volatile boolean closeSent;
    /** The opcode and the fragments so far of a message whose final frame has not come yet. */
    private int messageOpcode;
    private final okio.Buffer fragments = new okio.Buffer();
    private final SecureRandom random = new SecureRandom();

    public WebSocketClient(Request request, WebSocketListener listener, String key) {
        this.request = request;
        this.listener = listener;
        this.key = key;
    }

    /** The server must switch protocols (101) to web socket and answer the key. */
    public void checkResponse(Response response) throws ProtocolException {
        if (response.code() != 101) {
            throw new ProtocolException("Expected HTTP 101 response but was '" + response.code() + " " + response.message() + "'");
        }
        if (!"Upgrade".equalsIgnoreCase(response.header("Connection"))) {
            throw new ProtocolException("Expected 'Connection' header value 'Upgrade' but was '" + response.header("Connection") + "'");
        }
        if (!"websocket".equalsIgnoreCase(response.header("Upgrade"))) {
            throw new ProtocolException("Expected 'Upgrade' header value 'websocket' but was '" + response.header("Upgrade") + "'");
        }
        String accept = ByteString.encodeUtf8(key + ACCEPT_MAGIC).sha1().base64();
        if (!accept.equals(response.header("Sec-WebSocket-Accept"))) {
            throw new ProtocolException("Expected 'Sec-WebSocket-Accept' header value '" + accept + "' but was '"
                    + response.header("Sec-WebSocket-Accept") + "'");
        }
    }

    public void initStreams(String name, WebSocketStreams streams) {
        this.name = name;
        this.streams = streams;
    }

    /** Reads frames until the socket closes; a read error fails the socket. */
    public void loop() {
        try {
            while (!closed) {
                readFrame();
            }
        } catch (IOException e) {
            fail(e, null);
        }
    }

    private void readFrame() throws IOException {
        int first = streams.source.readByte() & 0xff;
        int opcode = first & 0x0f;
        int second = streams.source.readByte() & 0xff;
        long length = second & 0x7f;
        if (length == 126) {
            length = streams.source.readShort() & 0xffff;
        } else if (length == 127) {
            length = streams.source.readLong();
        }
        byte[] mask = (second & 0x80) != 0 ? streams.source.readByteArray(4) : null;
        byte[] payload = streams.source.readByteArray(length);
        if (mask != null) {
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
        }
        // A text or binary message may come in fragments: continuation frames (0) add to it until
        // the one with the final bit, which hands on the whole message.
        if (opcode == 0 || ((opcode == 1 || opcode == 2) && (first & 0x80) == 0)) {
            if (opcode != 0) messageOpcode = opcode;
            fragments.write(payload);
            if ((first & 0x80) == 0) return;
            opcode = messageOpcode;
            payload = fragments.readByteArray();
        }
        switch (opcode) {
            case 1:
                listener.onMessage(this, new String(payload, java.nio.charset.StandardCharsets.UTF_8));
                break;
            case 2:
                listener.onMessage(this, ByteString.of(payload));
                break;
            case 8:
                int code = payload.length >= 2 ? ((payload[0] & 0xff) << 8) | (payload[1] & 0xff) : 1005;
                String reason = payload.length > 2 ? new String(payload, 2, payload.length - 2, java.nio.charset.StandardCharsets.UTF_8) : "";
                closed = true;
                // The server's close is answered with its status code, unless this side closed
                // first; then the connection is closed.
                if (!closeSent) writeFrame(8, java.util.Arrays.copyOf(payload, Math.min(2, payload.length)));
                listener.onClosing(this, code, reason);
                listener.onClosed(this, code, reason);
                cancel();
                break;
            case 9:
                writeFrame(10, payload);
                break;
            default:
                break;
        }
    }

    private synchronized boolean writeFrame(int opcode, byte[] payload) {
        if (streams == null || failed) {
            return false;
        }
        try {
            streams.sink.writeByte(0x80 | opcode);
            if (payload.length < 126) {
                streams.sink.writeByte(0x80 | payload.length);
            } else if (payload.length <= 0xffff) {
                streams.sink.writeByte(0x80 | 126).writeShort(payload.length);
            } else {
                streams.sink.writeByte(0x80 | 127).writeLong(payload.length);
            }
            byte[] mask = new byte[4];
            random.nextBytes(mask);
            streams.sink.write(mask);
            byte[] masked = payload.clone();
            for (int i = 0; i < masked.length; i++) {
                masked[i] ^= mask[i % 4];
            }
            streams.sink.write(masked).flush();
            return true;
        } catch (IOException e) {
            fail(e, null);
            return false;
        }
    }

    /** Tells the listener once, and closes the connection. */
    public void fail(Exception e, Response response) {
        synchronized (this) {
            if (failed) {
                return;
            }
            failed = true;
            closed = true;
        }
        listener.onFailure(this, e, response);
        cancel();
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public long queueSize() {
        return 0;
    }

    @Override
    public boolean send(String text) {
        return writeFrame(1, text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    public boolean send(ByteString bytes) {
        return writeFrame(2, bytes.toByteArray());
    }

    @Override
    public boolean close(int code, String reason) {
        byte[] text = reason == null ? new byte[0] : reason.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] payload = new byte[2 + text.length];
        payload[0] = (byte) (code >> 8);
        payload[1] = (byte) code;
        System.arraycopy(text, 0, payload, 2, text.length);
        closeSent = true;
        return writeFrame(8, payload);
    }

    @Override
    public void cancel() {
        if (streams != null) {
            try {
                streams.allocator.connection().socket.close();
            } catch (IOException ignored) {
                // The socket is being dropped; a failed close changes nothing.
            }
        }
    }
}
