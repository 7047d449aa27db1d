/*
 * Callable that opens a MediaDrm object for a fixed scheme UUID, reads one byte-array property and
 * returns it encoded as a string. On any exception the result is whatever was appended so far,
 * which is empty because the append is the last step.
 */
package device.id;

import android.media.MediaDrm;

import app.strings.CommonUtils;
import app.codec.ByteEncoder;

import java.util.UUID;
import java.util.concurrent.Callable;

public final class MediaDrmIdReader implements Callable {

    @Override
    public Object call() {
        StringBuilder builder = new StringBuilder();
        MediaDrm drm = null;
        try {
            UUID drmUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
            drm = new MediaDrm(drmUuid);
            String propName = CommonUtils.decodeToString(new byte[] {});
            byte[] value = drm.getPropertyByteArray(propName);
            if (value != null) {
                builder.append(ByteEncoder.encode(value));
            }
        } catch (Exception e) {
            // fall back to what has been collected so far
        } finally {
            if (drm != null) {
                // Released in every path, including after an exception, so the DRM object is
                // freed.
                drm.release();
            }
        }
        return builder.toString();
    }
}
