package app.dalnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetryUtilsTest {
    @Test
    public void failedHostIsSkippedForTheNextOne() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/monitor", ex -> {
            byte[] body = ("ok " + ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        MetricsConfig config = new MetricsConfig();
        LinkedHashSet<String> hosts = new LinkedHashSet<>();
        hosts.add("http://127.0.0.1:" + closedPort);
        hosts.add("http://127.0.0.1:" + server.getAddress().getPort());
        config.setHosts(hosts);
        List<String> logged = new ArrayList<>();
        ValueUtils.INSTANCE.setSetupCallback(new NetLogger() {
            @Override
            public void onError(Throwable error) {
                logged.add("error");
            }

            @Override
            public void onInfo(String message) {
                logged.add("info");
            }
        });
        Function0<String> url = config::getReportUrl;
        try {
            String result = RetryUtils.doGetWithRetry(ValueUtils.INSTANCE.getClient(), config, url, Map.of("url", "a%2Fb"));
            assertEquals("ok url=a%2Fb", result);
            assertEquals(List.of("error", "info"), logged);
            assertEquals(1, config.getHostIndex());
            // with no hosts, nothing is requested
            config.setHosts(new LinkedHashSet<>());
            assertNull(RetryUtils.doGetWithRetry(ValueUtils.INSTANCE.getClient(), config, url, Map.of()));
        } finally {
            server.stop(0);
            ValueUtils.INSTANCE.setSetupCallback(null);
        }
        assertTrue(RetryUtils.shouldSample(100));
    }
}
