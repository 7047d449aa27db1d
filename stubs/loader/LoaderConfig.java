// Stand-in for a Glide setting that the shrinker renamed: the app's Glide module reads it and uses it for nothing.
package loader;

public final class LoaderConfig {
    public static int mode;
}
