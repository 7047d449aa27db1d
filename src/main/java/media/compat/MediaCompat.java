/*
 * Static helpers over Android platform APIs for status-bar contrast, stream copying and
 * MediaSession creation.
 */
package media.compat;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.FileUtils;
import android.view.Window;

import java.io.FileOutputStream;
import java.io.InputStream;

public abstract class MediaCompat {

    public static void disableStatusBarContrast(Window window) {
        // Turns off the contrast scrim the system enforces behind the status bar.
        window.setStatusBarContrastEnforced(false);
    }

    public static void copyStream(InputStream sourceStream, FileOutputStream targetStream)
    {
        try
        {
            // Any failure, including a checked IOException, is rethrown unchanged without being
            // declared.
            FileUtils.copy(sourceStream, targetStream);
        }
        catch (Throwable e)
        {
            throw rethrowUnchecked(e);
        }
    }

    public static MediaSession createMediaSession(Context context, String tag, Bundle sessionExtras) {
        return new MediaSession(context, tag, sessionExtras);
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as-is; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
