/*
 * Gives wall-clock milliseconds elapsed since startTime, which is set when the class loads.
 */
package app.bridge;

public abstract class Uptime {
    public static final int ZERO = 0;
    public static long startTime = System.currentTimeMillis();

    public static long elapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }
}
