package common;

/** String helpers of the script bridge. */
public final class StringUtils {

    private StringUtils() {
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String joinTo(StringBuilder builder, String second, String third) {
        return builder.append(second).append(third).toString();
    }
}
