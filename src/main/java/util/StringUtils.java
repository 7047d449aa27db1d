package util;

public final class StringUtils {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder builderOf(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
