package config;

import com.talvetra.quanquan.R;

/**
 * Attribute sets that the app's custom views read.
 */
public final class MetadataReader {
    /** 0: line colour, 1: show the bottom line. */
    public static final int[] appbarLayoutAttrs = R.styleable.CompatAppbarLayout;
}
