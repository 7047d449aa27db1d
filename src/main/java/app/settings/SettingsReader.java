/*
 * Typed settings lookup by key, with one overload per value type, each taking a default value.
 */
package app.settings;

public interface SettingsReader {
    int get(String key, int defaultValue);

    long get(String key, long defaultValue);

    String get(String key, String defaultValue);

    boolean get(String key, boolean defaultValue);
}
