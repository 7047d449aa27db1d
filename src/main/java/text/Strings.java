package text;

/** Starts a message from three parts, for the caller to append the rest. */
public final class Strings {
    private Strings() {
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
