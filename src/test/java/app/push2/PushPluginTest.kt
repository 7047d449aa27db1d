package app.push2

import plugins.DartSide

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Looper
import com.talvetra.quanquan.NormalFlutterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import com.cosmos.photon.push.PhotonPushManager
import com.cosmos.photon.push.log.LogUtil
import com.cosmos.photon.push.msg.MoMessage
import com.cosmos.photon.push.notification.MoNotify
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushPluginTest {
    private val api = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi."
    private val events = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi."
    private val dart = DartSide()
    private val push = PhotonPushManager.getInstance()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun notify(id: String) = MoNotify().apply { this.id = id; title = "t-$id"; time = 5L; popNotify = true }

    @Test
    fun registerWithAliasSendsTokenAndCommandToDart() {
        val tokens = dart.listen(events + "onToken", 1)
        val commands = dart.listen(events + "onCommand", 1)
        dart.call(api + "setPushTypes", 1, listOf(ChatTypeEnum.HUAWEI, ChatTypeEnum.VIVO))
        assertEquals(listOf(null), dart.call(api + "initSDK", 1, "app-1", "key-1"))
        dart.call(api + "registerWithAlias", 1, "u42")
        idle()
        assertEquals(0L, tokens.single()[0])
        assertTrue((tokens.single()[1] as String).startsWith("app-1:"))
        assertEquals("huawei,vivo", tokens.single()[2])
        assertEquals(listOf(ReportType.SET_ALIAS.code, 0L, "u42"), commands.single())
        assertEquals(listOf(true), dart.call(api + "isSupport", 1))
    }

    @Test
    fun pushesAndNotificationsReachDartAndShowsAreLogged() {
        val passThrough = dart.listen(events + "onReceivePassThroughMessage", 1)
        val shown = dart.listen(events + "onNotificationShow", 1)
        val clicked = dart.listen(events + "onNotificationClick", 1)
        dart.call(api + "initSDK", 1, "app-1", "key-1")
        push.deliver(MoMessage().apply { id = "m1"; text = "hello"; type = 3; time = 9L })
        push.showNotification(notify("n1"))
        push.clickNotification(notify("n1"))
        idle()
        assertEquals(listOf("m1", null, 9L, 3L, "hello"), passThrough.single()[0])
        assertEquals("t-n1", (shown.single()[0] as List<*>)[3])
        assertEquals("n1", (clicked.single()[0] as List<*>)[0])
        val dartNotify = MoNotify2("n2", null, null, "t", null, null, 1, null, 0, null, 0, 0, 0, 7, 0, 0, true, false, "c", 0, 0, null)
        dart.call(api + "logPushShow", 1, dartNotify, true)
        dart.call(api + "logPushClick", 1, dartNotify)
        dart.call(api + "openLog", 1, true)
        assertEquals("c", push.shownLog.last().channelId)
        assertEquals("n2", push.clickedLog.last().id)
        assertTrue(LogUtil.isLogOpen())
    }

    @Test
    fun tagsAreKeptAndAChannelIsOnlyRemadeForANewDescription() {
        dart.call(api + "initSDK", 1, "app-1", "key-1")
        dart.call(api + "register", 1)
        dart.call(api + "setTag", 1, "vip")
        dart.call(api + "setTag", 1, "trial")
        dart.call(api + "unTag", 1, "trial")
        assertEquals(setOf("vip"), push.tags)
        val channels = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        dart.call(api + "createNotificationChannel", 1, "chat", "Chat", "messages", 4L, -1L)
        dart.call(api + "createNotificationChannel", 1, "chat", "Renamed", "messages", 4L, -1L)
        assertEquals("Chat", channels.getNotificationChannel("chat").name)
        dart.call(api + "createNotificationChannel", 1, "chat", "Renamed", "chat messages", 4L, -1L)
        assertEquals("Renamed", channels.getNotificationChannel("chat").name)
    }

    @Test
    fun permissionRequestIsAnsweredByTheShownPagesResult() {
        val cache = FlutterEngineCache.getInstance()
        val appEngine = cache.get(FlutterEngineGroup.DEFAULT_ENGINE_ID)
        cache.put(FlutterEngineGroup.DEFAULT_ENGINE_ID, dart.engine)
        val page = Robolectric.buildActivity(NormalFlutterActivity::class.java).setup()
        try {
            val reply = dart.post(api + "requestPermission", 1)
            assertEquals("SecurityException", dart.call(api + "requestPermission", 1)!![0])
            val asked = shadowOf(page.get()).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
            page.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            idle()
            assertEquals(listOf(listOf(true)), reply)
        } finally {
            page.pause().stop().destroy()
            cache.put(FlutterEngineGroup.DEFAULT_ENGINE_ID, appEngine)
        }
    }

    @Test
    fun permissionRequestWithoutActivityAnswersAnError() {
        assertEquals(listOf("SecurityException"), dart.call(api + "requestPermission", 1)!!.take(1))
    }
}
