// Stand-in for the DTF face-verification SDK's OCR screen controller.
package ocrui;

import ocrflow.OcrStage;

public class OcrController {
    public OcrStage currentStage;
    public String lastError;

    public OcrStage getCurrentStage() {
        return currentStage;
    }

    public void onError(String code) {
        lastError = code;
    }
}
