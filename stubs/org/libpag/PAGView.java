// Stand-in for libpag (org.libpag): a PAG view; nothing is rendered. The short name a keeps the path to load
// and tells the listener that no file was loaded.
package org.libpag;

import android.content.Context;
import android.view.View;

public class PAGView extends View {
    public String path;

    public PAGView(Context context) {
        super(context);
    }

    public static void a(PAGView view, String path, PAGFile.LoadListener listener) {
        view.path = path;
        if (listener != null) {
            listener.onLoad(null);
        }
    }
}
