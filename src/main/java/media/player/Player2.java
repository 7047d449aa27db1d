/*
 * Player contract: release, a validity check, and a start-end range.
 */
package media.player;

public interface Player2 {
    void release();

    boolean isValid();

    void setRange(long start, long end);
}
