package core;

/** A performance report record of a given log type (3 and 5 are kept for another try when sending fails). */
public class LogRecord {
    public final int type;

    public LogRecord(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
