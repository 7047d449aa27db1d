package app.dialog;

/**
 * The listener a confirmed tracker connect registers with the auto-tracker (AutoTracker.registry) while
 * the visual session runs; the float window's close drops it again.
 */
public final class GotoError {
}
