// Stand-in for the DTF face-verification SDK (com.dtf.face): the alert overlay view.
package com.dtf.face.ui.overlay;

import android.content.Context;
import android.widget.FrameLayout;

public class CommAlertOverlay extends FrameLayout {
    public CommAlertOverlay(Context context) {
        super(context);
    }

    public interface CommAlertOverlayListener {
        void onCancel();

        void onConfirm();
    }
}
