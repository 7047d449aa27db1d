package ad.bridge;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import com.xiaomi.push.service.XMPushService;

import app.push.jobs.ConnectionFilter;
import app.push.jobs.Job;
import protocol.PushMessage;
import pushconfig.HttpConfig;

/**
 * The service's connection to the push server. state: 0 connecting, 1 connected, 2 closed.
 */
public class PushConnection {
    public final XMPushService service;
    public final PacketLoop loop;
    public final JobQueue taskQueue = new JobQueue();
    public int state = 2;
    public long lastPongTime;
    public long lastPingTime;
    public int closeReason;
    public HttpConfig config;
    public final HashMap<Object, ConnectionFilter> listeners = new HashMap<>();

    public PushConnection(XMPushService service, InputStream input) {
        this.service = service;
        this.loop = new PacketLoop(input);
    }

    public void addListener(Object listener, ConnectionFilter filter) {
        listeners.put(listener, filter);
    }

    // Hands a packet read from the server to the listeners that take packets
    public void deliver(PushMessage packet) {
        for (Object listener : listeners.keySet()) {
            if (listener instanceof PacketListener) {
                ((PacketListener) listener).onPacketReceived(packet);
            }
        }
    }

    public void changeState(int state, int reason, Exception cause) {
        this.state = state;
        closeReason = reason;
    }

    // The stand-in server accepts every connect
    public void connect(HttpConfig config) throws IOException {
        this.config = config;
        changeState(1, 0, null);
    }

    public void sendPing(boolean force) throws NestedException {
        if (state != 1) {
            throw new NestedException("ping while not connected");
        }
        lastPingTime = System.currentTimeMillis();
    }

    public void disconnect(int reason, Exception cause) {
        state = 2;
        closeReason = reason;
        loop.isClosed = true;
        try {
            loop.input.close();
        } catch (IOException e) {
        }
    }

    // Reads the server's stream until it ends
    public static final class PacketLoop {
        public final InputStream input;
        public volatile boolean isClosed;

        PacketLoop(InputStream input) {
            this.input = input;
        }

        public void read() throws IOException {
            while (!isClosed && input.read() != -1) {
            }
            throw new EOFException("stream ended");
        }
    }

    // Hands jobs to the service's queue
    public final class JobQueue {
        public void enqueue(Job job) {
            service.j(job);
        }
    }
}
