/*
 * Mutable holder pairing an on/off flag with a long timestamp.
 */
package app.state;

public final class TimedFlag {
    public boolean active;
    public long timestamp;
}
