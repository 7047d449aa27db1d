package stringutil;

/** Finishes builders of toString texts. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String buildWithIntAndChar(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String buildWithStrings(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }
}
