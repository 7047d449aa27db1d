// Stand-in for the DTF face-verification SDK's OCR flow: a step of the flow.
package ocrflow;

public final class OcrStage {
    public final String stageName;

    public OcrStage(String stageName) {
        this.stageName = stageName;
    }
}
