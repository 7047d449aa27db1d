// Stand-in for Flutter's ViewUtils: view-hierarchy visitors.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    public interface ViewVisitor {
        boolean run(View view);
    }

    private ViewUtils() {
    }

    /** The visitor of childHasFocus: whether this view has the focus. */
    public static boolean a(View view) {
        return view.hasFocus();
    }
}
