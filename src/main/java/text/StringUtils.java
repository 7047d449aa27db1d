package text;

/** String helpers shared by the toString, URL and channel-name builders. */
public final class StringUtils {

    private StringUtils() {
    }

    public static String appendToString(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendValue(long value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** True when the text holds only whitespace. */
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return text != null && text.regionMatches(ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public static boolean isBlank(CharSequence text) {
        return text.chars().allMatch(Character::isWhitespace);
    }

    /** Whether text begins with prefix, ignoring case when asked; null never matches. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text != null && prefix != null && text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
