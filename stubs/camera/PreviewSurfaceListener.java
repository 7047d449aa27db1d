// Stand-in for the DTF face-verification SDK's camera: told about the preview surface.
package camera;

public interface PreviewSurfaceListener {
    void onPreviewFrame(PreviewFrame frame);

    void onSurfaceChanged(double width, double height);

    void onSurfaceCreated();

    void onSurfaceDestroyed();
}
