package loader;

import android.content.Context;

import java.io.File;

/** Last way to load a native library: the app's own native library folder. */
public final class ErrorResults {
    private ErrorResults() {
    }

    public static void loadLibrary(Context context, String libraryName) {
        String file = System.mapLibraryName(libraryName);
        if (context != null) {
            File inApp = new File(context.getApplicationInfo().nativeLibraryDir, file);
            if (inApp.isFile()) {
                System.load(inApp.getAbsolutePath());
                return;
            }
        }
        throw new UnsatisfiedLinkError("Native library " + file + " not found");
    }
}
