// Stand-in for the face SDK's OCR page: the overlay that offers the album, and the camera page.
package com.dtf.face.ocr.ui.Fragment;

import android.view.View;

public class OCRContentFragment {
    public View photoSourceChooseOverlay;
    public android.app.Dialog commonDialog;
    public IOCRCallback iOCRCallback;

    public interface IOCRCallback {
        void onExit();
    }

    public void showTakePhotoFragment() {
    }
}
