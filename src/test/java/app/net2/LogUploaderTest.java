package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {
    @Test
    public void postsTheLogFormToTheServer() throws Exception {
        AtomicReference<String> got = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                got.set(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + out.toString("UTF-8"));
            }
            byte[] ok = "ok".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, ok.length);
            ex.getResponseBody().write(ok);
            ex.close();
        });
        server.start();
        FormEncoder encoder = HttpClientHolder.INSTANCE.apiClient;
        OkHttpClient original = encoder.okHttpClient;
        int port = server.getAddress().getPort();
        // the fixed log address is sent to the server on this machine
        encoder.okHttpClient = original.newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        try {
            new LogUploader(HttpClientHolder.INSTANCE, "app1", "src", "a&b=c d", true, 3, 250L).run();
        } finally {
            encoder.okHttpClient = original;
            server.stop(0);
        }
        String request = got.get();
        assertTrue(request, request.startsWith("POST //login/index/logs "));
        for (String pair : new String[] {"appid=app1", "source=src", "client=android", "log=a%26b%3Dc+d", "status=1", "stage=3", "interval=250"}) {
            assertTrue(request, request.contains(pair));
        }
        assertEquals(7, request.split("&").length);
    }
}
