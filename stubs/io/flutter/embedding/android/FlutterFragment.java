// Stand-in for the Flutter embedding's fragment: only the view id that hosts the Flutter view.
package io.flutter.embedding.android;

import android.view.View;

public class FlutterFragment {
    public static final int FLUTTER_VIEW_ID = View.generateViewId();
}
