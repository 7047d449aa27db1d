// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.provider;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

/** The encoders that write source data into the disk cache, first match first. */
public final class EncoderRegistry {
    public final List<Entry> entries = new ArrayList<>();

    public static final class Entry {
        public final Class<?> dataClass;
        public final Encoder<?> encoder;

        public Entry(Class<?> dataClass, Encoder<?> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
