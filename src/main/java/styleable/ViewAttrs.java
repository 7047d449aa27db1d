package styleable;

import com.talvetra.quanquan.R;

/** Attribute sets of the line views. */
public final class ViewAttrs {
    public static final int[] lineStyleable = R.styleable.DrawLineTextView;
    public static final int[] appbarLayoutStyleable = R.styleable.CompatAppbarLayout;

    private ViewAttrs() {
    }
}
