// Stand-in for Glide's disk LRU cache (com.bumptech.glide.disklrucache), under the names this app calls it by.
package disklru;

import java.io.File;
import java.io.IOException;

public final class DiskFiles {
    private DiskFiles() {
    }

    /** Deletes everything inside the directory, keeping the directory. */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }
}
