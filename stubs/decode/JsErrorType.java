// Stand-in for a Glide decode option that the shrinker renamed; the app's Glide module turns it off by default.
package decode;

import com.bumptech.glide.load.Option;

public final class JsErrorType {
    public static final Option<Boolean> ENABLE_OPTION = new Option<>();
}
