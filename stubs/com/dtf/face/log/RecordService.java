// Stand-in for the DTF face-verification SDK (com.dtf.face): the event log, kept in memory.
package com.dtf.face.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RecordService {
    private static final RecordService INSTANCE = new RecordService();

    /** Each recorded event as "level name key=value..." and each recorded exception. */
    public final List<String> events = new ArrayList<>();
    public final List<Throwable> exceptions = new ArrayList<>();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public synchronized void recordEvent(int level, String name, String... keyValues) {
        events.add(level + " " + name + " " + Arrays.toString(keyValues));
    }

    public synchronized void recordException(Throwable error) {
        exceptions.add(error);
    }
}
