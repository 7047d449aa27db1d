package tracing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The method-beat history kept while the app runs; reports copy it as it stands. */
public enum AppMethodBeats {
    STATE;

    public final List<Object> history = new CopyOnWriteArrayList<>();
}
