package app.checks;

/** Argument checks of the SDK. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    /** Throws IllegalArgumentException with the message unless the condition holds. */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException with the formatted message unless the condition holds. */
    public static void checkArgumentWithValue(long value, String format, boolean condition) {
        if (!condition) throw new IllegalArgumentException(String.format(format, value));
    }
}
