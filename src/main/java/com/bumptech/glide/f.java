package com.bumptech.glide;

/**
 * The app's own class that the build's shrinker put in Glide's package: the fourth id source of the
 * device info the security bridge collects. No file shows what it reads, so it answers no value and
 * the collector leaves that entry out.
 */
public final class f {
    public static Object r() {
        return null;
    }
}
