// Stand-in for a Glide model type that the shrinker renamed: the app's Glide module registers a loader for it; nothing makes one.
package frame;

public final class FrameSource {
}
