/*
 * Holds a single mutable time value as a long, which is zero until assigned.
 */
package app.webview;

public final class UpdateTime {
    public long time;
}
