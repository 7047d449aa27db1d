/*
 * Callable that moves the log directory aside under a timestamped temporary name and hands the
 * moved log file to a callback, returning TRUE only when the rename succeeds.
 */
package fep.report;

import app.adloader.util.ListUtils;
import app.resource.CallbackAdapter;

import java.io.File;
import java.util.concurrent.Callable;

public final class LogFileRenamer implements Callable {

    public final File logFile;
    public final File[] renamedFiles;
    public final CallbackAdapter callback;

    public LogFileRenamer(File logFile, File[] renamedFiles, CallbackAdapter callback) {
        this.logFile = logFile;
        this.renamedFiles = renamedFiles;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        File file = this.logFile;
        if (file.exists() && file.isDirectory()) {
            File currentLog = ListUtils.getLogFile();
            if (!currentLog.isFile() || currentLog.length() == 0) {
                return Boolean.FALSE;
            }


            String name = ListUtils.getLogFile().getName();
            File file2 = new File(file.getParentFile(), "radar_log" + System.currentTimeMillis() + "_tmp");
            File[] fileArr = this.renamedFiles;
            // The target is stored in the caller's array before renaming, so the caller sees it
            // even if the rename fails; the array needs at least one slot.
            fileArr[0] = file2;
            if (file.renameTo(file2)) {
                // Points at the current log's name inside the renamed directory, for example
                // radar_log<millis>_tmp/<name>.
                File file3 = new File(fileArr[0], name);
                this.callback.flush(file3);
                return Boolean.TRUE;
            }
            file.getAbsolutePath();
            fileArr[0].getAbsolutePath();
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }
}
