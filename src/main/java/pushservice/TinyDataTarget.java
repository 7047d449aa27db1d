package pushservice;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.PushMessage;

// Where the service's tiny data batches go: kept in order until the connection sends them
public class TinyDataTarget {
    public final List<List<PushMessage>> batches = new ArrayList<>();

    public synchronized void upload(List<PushMessage> batch) {
        batches.add(batch);
    }
}
