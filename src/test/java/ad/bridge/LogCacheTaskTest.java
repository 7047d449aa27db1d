package ad.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class LogCacheTaskTest {
    @Test
    public void collectedLogsAreUploadedToTheServersAddress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        File logs = new File(context.getFilesDir(), "logs");
        logs.mkdirs();
        try (FileWriter w = new FileWriter(new File(logs, "push.log"))) {
            w.write("connected");
        }
        CompletableFuture<String> upload = new CompletableFuture<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            int size = exchange.getRequestBody().readAllBytes().length;
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            upload.complete(exchange.getRequestHeaders().getFirst("token") + " " + (size > 0));
        });
        server.start();
        try {
            MediaHelper helper = new MediaHelper(context);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
            LogCacheTask task = new LogCacheTask(helper, 0, new Date(0), new Date(System.currentTimeMillis() + 60000), url, "t1", false);
            task.run();
            assertTrue(task.logFile.exists());
            task.finish();
            // Each queued task ends on the main thread, where the next is handed on
            for (int i = 0; i < 100 && task.logFile.exists(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertEquals("t1 true", upload.get(1, TimeUnit.SECONDS));
            assertFalse(task.logFile.exists());
        } finally {
            server.stop(0);
        }
    }
}
