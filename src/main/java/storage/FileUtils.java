package storage;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the file if there is one; a null path does nothing. */
    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
