package app.text;

import java.util.concurrent.atomic.AtomicInteger;

public final class StringUtils {
    // Appends the next counter value and returns the whole text
    public static String appendCounter(AtomicInteger counter, StringBuilder builder) {
        return builder.append(counter.getAndIncrement()).toString();
    }

    // Appends the value and the suffix and returns the whole text
    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    // Joins a folder, a separator and a name into one path
    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (text == null || part == null) return false;
        return ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text != null && prefix != null && text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static String joinPath(String folder, String separator, String name) {
        return folder + separator + name;
    }
}
