/*
 * Runnable that saves a file to the album through AlbumSaver and passes the Function1 callback
 * along so the caller receives the outcome.
 */
package media.album;

import android.content.Context;

import com.talvetra.quanquan.util.AlbumSaver;

import kotlin.jvm.functions.Function1;

/**
 * Runnable task that hands a save-to-album request to AlbumSaver
 * and reports the result via a Kotlin Function1 callback.
 */
public final class AlbumSaveTask implements Runnable {

    public final int mode;
    public final Context context;
    public final String fileName;
    public final Function1 callback;

    public AlbumSaveTask(Function1 callback, Context context, String fileName, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        // Mode 0 saves the file as a video; every other value, including negatives, saves it as an
        // image.
        switch (mode) {
            case 0:
                AlbumSaver.saveVideoWithCallback(this.callback, this.context, this.fileName);
                return;
            default:
                AlbumSaver.saveImageWithCallback(this.callback, this.context, this.fileName);
                return;
        }
    }
}
