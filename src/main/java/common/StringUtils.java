package common;

/** String helpers of the script bridge. */
public final class StringUtils {

    private StringUtils() {
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    /** The value between prefix and suffix. */
    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String joinTo(StringBuilder builder, String second, String third) {
        return builder.append(second).append(third).toString();
    }
}
