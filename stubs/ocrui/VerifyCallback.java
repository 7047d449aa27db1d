// Stand-in for the DTF face-verification SDK's OCR verify callback.
package ocrui;

public interface VerifyCallback {
    void onSurfaceChanged(double width, double height);
}
