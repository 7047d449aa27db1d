package upload;

import java.io.File;
import java.util.Map;

/** One log file waiting for upload, with the server address and headers it goes to. */
public final class UploadTarget {
    public final File file;
    public final String url;
    public final Map<String, String> header;

    public UploadTarget(File file, String url, Map<String, String> header) {
        this.file = file;
        this.url = url;
        this.header = header;
    }
}
