package util;

public final class ParamUtils {
    // The value when it has the type, else the fallback
    public static Object castOr(Object value, Class<?> type, Object fallback) {
        return type.isInstance(value) ? value : fallback;
    }
}
