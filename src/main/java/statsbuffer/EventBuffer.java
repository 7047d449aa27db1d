package statsbuffer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import statsevents.BaseEvent;

/** Stats events waiting for upload, by key; flush hands them all to the uploader at once. */
public class EventBuffer {
    /** How long a buffered event waits before a flush is run (ms). */
    public static long flushDelay = 30_000L;
    public final Context context;
    public final Store store = new Store();
    public Uploader uploader;

    public EventBuffer(Context context) {
        this.context = context;
    }

    public int count() {
        int n = 0;
        synchronized (store) {
            for (Object list : store.eventsByKey.values()) n += ((List<?>) list).size();
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    public void flush() {
        List<BaseEvent> events = new ArrayList<>();
        synchronized (store) {
            for (Object list : store.eventsByKey.values()) events.addAll((List<BaseEvent>) list);
            store.eventsByKey.clear();
        }
        if (uploader != null && !events.isEmpty()) uploader.upload(events);
    }

    public static class Store {
        public final Map<String, Object> eventsByKey = new HashMap<>();
    }

    public interface Uploader {
        void upload(List<BaseEvent> events);
    }
}
