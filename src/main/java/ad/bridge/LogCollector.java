package ad.bridge;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the push log files (files/logs) last written between two dates into one file, up to flags
 * bytes of logs.
 */
public final class LogCollector {
    public int flags = 1024 * 1024;

    public File collect(Context context, Date start, Date end, File dir) {
        File[] logs = new File(context.getFilesDir(), "logs").listFiles();
        if (logs == null) {
            return null;
        }
        File zip = new File(dir, "log_" + System.currentTimeMillis() + ".zip");
        long total = 0;
        int count = 0;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File log : logs) {
                long modified = log.lastModified();
                if (!log.isFile() || modified < start.getTime() || modified > end.getTime() || total + log.length() > flags) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(log.getName()));
                try (FileInputStream in = new FileInputStream(log)) {
                    in.transferTo(out);
                }
                out.closeEntry();
                total += log.length();
                count++;
            }
        } catch (IOException e) {
            zip.delete();
            return null;
        }
        if (count == 0) {
            zip.delete();
            return null;
        }
        return zip;
    }
}
