// Stand-in for the DTF face-verification SDK's camera: one preview frame.
package camera;

public final class PreviewFrame {
}
