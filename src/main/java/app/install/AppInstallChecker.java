package app.install;

/** String and number checks on config values. */
public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    /** The trimmed value, or null when it is null or blank. */
    public static String trimToNull(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    /** The value as an int (a number, or text holding one), else the default. */
    public static int toIntOrDefault(int defaultValue, Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /** A random value from min up to max. */
    public static double doubleInRange(double min, double max) {
        return min + Math.random() * (max - min);
    }

    /** A config switch: a Boolean as it is, else on when the value is the number 1; what holds no number gives the fallback. */
    public static boolean matches(Object value, boolean fallback) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return toIntOrDefault(fallback ? 1 : 0, value) == 1;
    }
}
