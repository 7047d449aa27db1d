package net.jalvovia;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import resolver.HostResolver;

@RunWith(RobolectricTestRunner.class)
public class CustomDnsTest {
    @Test
    public void registeredHostIsReachedThroughTheClient() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestHeaders().getFirst("Host").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        HostResolver.getInstance("verify").addHost("127.0.0.1", "api.verify.invalid");
        try (Response response = new HttpClientHolder("verify").client
                .newCall(new Request.Builder().url("http://api.verify.invalid:" + port + "/v").build()).execute()) {
            assertEquals("api.verify.invalid:" + port, response.body().string());
        } finally {
            server.stop(0);
        }
        // another endpoint has no entry for the host and falls back to the system lookup
        assertEquals(null, HostResolver.getInstance("other").resolve("api.verify.invalid"));
    }
}
