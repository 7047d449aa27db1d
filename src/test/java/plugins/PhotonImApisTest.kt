package plugins

import app.im.body.AtType2
import app.im.body.ChatSessionModel
import app.im.body.ChatType
import app.im.body.MessageStatus
import app.im.body.MessageType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PhotonImApisTest {
    private val dart = DartSide()
    private val init = "dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI."
    private val conv = "dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI."

    private fun session(peer: String, unread: Long, time: Long) = ChatSessionModel(peer, ChatType.SINGLE, unread, time, false,
        false, null, time, null, 0, 0, AtType2.NONE, null, null, MessageType.TEXT, peer, "me", MessageStatus.SENT, "hi $peer", time, 0, 0)

    @Before
    fun setUp() {
        dart.call(init + "destroy", 12)
    }

    @Test
    fun loginNeedsInitAndABoundUser() {
        assertEquals("IllegalStateException", dart.call(init + "login", 12)!![0])
        dart.call(init + "initialize", 12, "app-1")
        dart.call(init + "bindCurrentUserId", 12, "u42")
        assertEquals(listOf(null), dart.call(init + "login", 12))
        assertEquals(listOf("u42"), dart.call(init + "currentUserID", 12))
    }

    @Test
    fun conversationsAreKeptAndAnswered() {
        dart.call(conv + "saveConversationBatch", 12, listOf(session("a", 1, 10), session("b", 2, 20)))
        dart.call(conv + "updateConversationSticky", 12, ChatType.SINGLE, "a", true)
        dart.call(conv + "increaseUnreadCount", 12, ChatType.SINGLE, "b", 3)
        assertEquals(listOf(6L), dart.call(conv + "getTotalUnreadCount", 12))
        val list = dart.call(conv + "findConversationList", 12, 0, 10)!![0] as List<*>
        assertEquals(listOf("a", "b"), list.map { (it as List<*>)[0] })
        // The database's answer reaches Dart from the repository's scope on the main thread.
        val cleared = dart.post(conv + "clearConversationUnReadCount", 12, ChatType.SINGLE, "b")
        val unknown = dart.post(conv + "clearConversationUnReadCount", 12, ChatType.GROUP, "b")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(listOf(true), listOf(false)), cleared + unknown)
        assertEquals(listOf(1L), dart.call(conv + "getTotalUnreadCount", 12))
        assertEquals(listOf(null), dart.call(conv + "findConversation", 12, ChatType.SINGLE, "zz"))
    }
}
