package app.tracking

import analytics.store.EventStore
import com.talvetra.autotracker.android.sdk.helper.BaseHttpClient
import com.talvetra.quanquan.sdk_setup.MomoRequestBridger
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource

/** The tracker's calls land on [server]; its config manager and store start fresh for each test's application. */
class TrackerServer : ExternalResource() {
    val server = MockWebServer()
    private val clientField = BaseHttpClient::class.java.getDeclaredField("httpClient").apply { isAccessible = true }
    private val hostClient = clientField.get(MomoRequestBridger.INSTANCE) as OkHttpClient

    override fun before() {
        // Both keep the first application they saw; each test's application needs its own.
        EventConfigManager.instance = null
        EventStore.instance = null
        // The host app's tracker client keeps its addresses; its calls land on this machine.
        clientField.set(MomoRequestBridger.INSTANCE, hostClient.newBuilder().addInterceptor {
            it.proceed(it.request().newBuilder().url(server.url(it.request().url.encodedPath)).build())
        }.build())
    }

    override fun after() {
        // A later test's clicks must not find this test's element config.
        EventConfigManager.instance = null
        clientField.set(MomoRequestBridger.INSTANCE, hostClient)
        server.shutdown()
    }
}
