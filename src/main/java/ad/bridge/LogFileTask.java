package ad.bridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a collected log file to the address the push server gave, with its token. The file is
 * deleted once sent, or in any case when the server asked for a forced upload.
 */
public final class LogFileTask extends QueuedTask {
    public final MediaHelper owner;
    public final String url;
    public final String token;
    public final File file;
    public final boolean force;
    public boolean sent;

    public LogFileTask(MediaHelper owner, String url, String token, File file, boolean force) {
        this.owner = owner;
        this.url = url;
        this.token = token;
        this.file = file;
        this.force = force;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("token", token);
            connection.setRequestProperty("Content-Type", "application/zip");
            try (OutputStream out = connection.getOutputStream(); FileInputStream in = new FileInputStream(file)) {
                in.transferTo(out);
            }
            sent = connection.getResponseCode() / 100 == 2;
            connection.disconnect();
        } catch (Exception e) {
            sent = false;
        }
    }

    @Override
    public void finish() {
        if (sent || force) {
            file.delete();
        }
    }
}
