package strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** String helpers. */
public final class StringUtils {
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private StringUtils() {
    }

    // prefix followed by the number
    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    /** The first run of digits in text as a number, or null when it has none (or it does not fit a Long). */
    public static Long extractNumber(String text) {
        Matcher matcher = NUMBER.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        try {
            return Long.parseLong(matcher.group());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
