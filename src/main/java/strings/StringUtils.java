package strings;

public final class StringUtils {
    // prefix followed by the number
    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }
}
