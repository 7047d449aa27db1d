package l0;

import com.bumptech.glide.load.Key;

/** The image loader facade's name for Glide's cache key (the shrinker renamed it). */
public interface GotoChannel extends Key {
}
