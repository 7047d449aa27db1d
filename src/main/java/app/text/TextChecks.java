package app.text;

/** Text tests of the SDK. */
public final class TextChecks {
    private TextChecks() {
    }

    /** Whether text holds part; null text holds nothing. */
    public static boolean matches(String text, String part, boolean ignoreCase) {
        if (text == null || part == null) return false;
        return ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part);
    }
}
