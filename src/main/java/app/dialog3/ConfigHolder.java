/*
 * Wraps one FeatureFlags instance in a final field set at construction.
 */
package app.dialog3;

public final class ConfigHolder {
    public final FeatureFlags config;

    public ConfigHolder(FeatureFlags config){
        this.config = config;
    }
}
