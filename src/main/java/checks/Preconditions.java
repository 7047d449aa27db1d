package checks;

/**
 * Argument checks that fail with the given message.
 */
public final class Preconditions {
    /** Throws IllegalArgumentException with message when failed is true. */
    public static void check(String message, boolean failed) {
        if (failed) {
            throw new IllegalArgumentException(message);
        }
    }
}
