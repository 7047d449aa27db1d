// Stand-in for libpag (org.libpag): a PAG file's size, and the listener of an asynchronous load; nothing is rendered
// and no file is decoded, so a load answers null.
package org.libpag;

public class PAGFile {
    private final int width;
    private final int height;

    public PAGFile(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public static void b(String path, LoadListener listener) {
        listener.onLoad(null);
    }

    public interface LoadListener {
        void onLoad(PAGFile file);
    }
}
