package p0;

import com.bumptech.glide.load.engine.cache.DiskCache;

/** The image loader facade's name for Glide's disk cache (the shrinker renamed it). */
public interface GotoError extends DiskCache {
}
