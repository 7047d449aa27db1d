/*
 * Immutable holder for a single long timestamp fixed at construction.
 */
package app.push.jobs;

public final class TimestampHolder {
    public final long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }
}
