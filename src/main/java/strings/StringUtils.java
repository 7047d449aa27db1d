package strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {
    // prefix followed by the number
    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    // the first run of digits in the text, or null when it has none or it does not fit a long
    public static Long extractNumber(String text) {
        Matcher matcher = NUMBER.matcher(text);
        if (!matcher.find()) return null;
        try {
            return Long.parseLong(matcher.group());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
