// Stand-in for the DTF face-verification SDK's OCR flow: told when the flow fails.
package ocrflow;

public interface OcrListener {
    void onError(Throwable error);
}
