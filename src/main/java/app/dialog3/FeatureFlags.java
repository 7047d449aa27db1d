package app.dialog3;

/**
 * Feature switches of a web container, held by ConfigHolder.
 */
public class FeatureFlags {
}
