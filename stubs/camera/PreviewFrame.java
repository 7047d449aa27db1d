// Stand-in for the DTF face-verification SDK's camera: one preview frame (NV21 bytes, size, rotation).
package camera;

import java.nio.ByteBuffer;

public final class PreviewFrame {
    public ByteBuffer data;
    public int width;
    public int height;
    public int rotation;
}
