package app.install;

/** String checks on config values. */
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
}
