// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load;

/** Decoder options of one load. */
public final class Options {
}
