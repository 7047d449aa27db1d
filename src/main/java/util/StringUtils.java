package util;

public final class StringUtils {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(int first, String second) {
        return first + second;
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static StringBuilder builderOf(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
