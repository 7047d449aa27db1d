// Stand-in for the Flutter embedding's fragment activity: only the id of its fragment container.
package io.flutter.embedding.android;

import android.view.View;

public class FlutterFragmentActivity {
    public static final int FRAGMENT_CONTAINER_ID = View.generateViewId();
}
