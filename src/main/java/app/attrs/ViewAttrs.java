package app.attrs;

import com.talvetra.quanquan.R;

/** Attribute set of the avatar ring view. */
public final class ViewAttrs {
    public static final int[] RingView = R.styleable.RingView;

    private ViewAttrs() {
    }
}
