package app.media;

/** Error reported to a MediaPlayerListener. */
public class FeatureFlags {
}
