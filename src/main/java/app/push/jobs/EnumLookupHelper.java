package app.push.jobs;

import java.io.File;

import app.pool.Resetter;
import fep.report.FileHandler;

/** Leaves a released pool instance as it is; as the report cache, hands each cached file on. */
public class EnumLookupHelper implements Resetter {
    @Override
    public void reset(Object origin) {
    }

    /** Hands each file of the folder to the handler; a missing folder has none. */
    public static void scanFiles(File dir, FileHandler handler) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                handler.flush(file);
            }
        }
    }
}
