package trace;

import java.util.LinkedList;

/** Cuts a collected stack trace down to the size a report keeps. */
public interface TraceFilter {
    void trimTrace(LinkedList stack, int targetSize);
}
