package app.elnedor;

import android.widget.FrameLayout;

import com.dtf.face.api.IDTBaseOCRUICallBack;
import com.dtf.face.log.RecordService;

import camera.PreviewFrame;
import camera.PreviewSurfaceListener;
import camera.PreviewView;

import ocrflow.OcrListener;
import ocrflow.OcrStage;

import ocrui.OcrController;
import ocrui.VerifyCallback;

public final class OcrPreviewListener implements OcrListener, PreviewSurfaceListener {
    public static OcrPreviewListener instance;
    public Object ocrCallback;
    public Object stateData;
    public Object previewView;
    public Object ocrController;
    public long startTime;
    public Object sessionData;
    /** As a pay session's report: its business (order) id, partner, app and the extra pay params. */
    public String bizId;
    public String partnerId;
    public String appId;
    public Object extraData;

    @Override
    public void onError(Throwable error) {
        // Records the throwable first, then reports the fixed error code; ocrController must be
        // set before any error arrives.
        RecordService.getInstance().recordException(error);
        ((OcrController) ocrController).onError("Z1020");
    }

    @Override
    public void onPreviewFrame(PreviewFrame frame) {
    }

    @Override
    public void onSurfaceChanged(double width, double height) {
        if (previewView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((PreviewView) previewView).getLayoutParams();
            // -1 is MATCH_PARENT: the shorter side fills the parent, width in portrait and height
            // in landscape.
            if (width < height) {
                layoutParams.width = -1;
                layoutParams.height = (int) (((FrameLayout) ((PreviewView) previewView).getParent()).getWidth() / (1.0 * width) * height);
            } else {
                layoutParams.height = -1;
                layoutParams.width = (int) (((FrameLayout) ((PreviewView) previewView).getParent()).getHeight() / (1.0 * height) * width);
            }
            ((PreviewView) previewView).setLayoutParams(layoutParams);
            ((PreviewView) previewView).setBackgroundColor(0);
        }

        if (ocrCallback != null) {
            ((VerifyCallback) ocrCallback).onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceDestroyed() {
        // Cost counts from startTime, which must be set when capture begins; left at 0 it becomes
        // the full epoch time.
        long cost = System.currentTimeMillis() - startTime;
        OcrStage stage = ocrController != null ? ((OcrController) ocrController).getCurrentStage() : null;
        RecordService.getInstance().recordEvent(2, "elneDor",
                "takePhotoCost", String.valueOf(cost),
                "stage", stage != null ? stage.stageName : "iOCRCallbackIsNull");
        // ocrCallback must implement both VerifyCallback and IDTBaseOCRUICallBack, or the cast
        // throws.
        if (ocrCallback != null) {
            IDTBaseOCRUICallBack callback = (IDTBaseOCRUICallBack)
                    ((VerifyCallback) ocrCallback);
            callback.onVerifyEnd();
        }
    }
}
