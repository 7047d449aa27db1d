// Stand-in for the DTF face-verification SDK's camera preview view (shows no camera image).
package camera;

import android.content.Context;
import android.view.View;

public class PreviewView extends View {
    public PreviewView(Context context) {
        super(context);
    }
}
