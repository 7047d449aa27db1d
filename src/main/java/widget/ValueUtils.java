package widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The loading cover laid over a page; hidden once the page has loaded. */
public class ValueUtils extends FrameLayout {
    public ValueUtils(Context context) {
        super(context);
    }
}
