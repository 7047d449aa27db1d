package app.im.body

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import plugins.DartSide

@RunWith(RobolectricTestRunner::class)
class PhotonImMessageApisTest {
    private val dart = DartSide()
    private val init = "dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI."
    private val msg = "dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI."
    private val send = "dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMSendAPI."

    private fun text(id: String, status: MessageStatus) = MessageData(id, "peer", 10, "me", "peer", MessageType.TEXT,
        ChatType.SINGLE, null, null, status, null, false, false, false, false, true, false, null, AtTypeEnum.NONE, null, true,
        TextMessageBody(null, null, null, "hello"), null, null, null, null, null, null)

    @Before
    fun setUp() {
        dart.call(init + "destroy", 12)
    }

    @Test
    fun savedMessageIsFoundWithItsExtras() {
        assertEquals(listOf(null), dart.call(msg + "saveMessage", 12, text("m1", MessageStatus.SENDING)))
        dart.call(msg + "setMessageExtraWithKey", 12, ChatType.SINGLE, "peer", "m1", "k", "v")
        assertEquals(listOf("v"), dart.call(msg + "getMessageExtraWithKey", 12, ChatType.SINGLE, "peer", "m1", "k"))
        assertEquals(listOf(""), dart.call(msg + "getMessageExtraWithKey", 12, ChatType.SINGLE, "peer", "m1", "none"))
        val found = dart.call(msg + "findMessage", 12, ChatType.SINGLE, "peer", "m1")!![0] as List<*>
        assertEquals(listOf("m1", "hello"), listOf(found[0], found[8]))
        assertEquals(listOf(null), dart.call(msg + "findMessage", 12, ChatType.SINGLE, "peer", "m2"))
    }

    @Test
    fun aListLimitedToIdsIsCutToItsCountAfterTheIdFilter() {
        listOf("m1", "m2", "m3").forEach { dart.call(msg + "saveMessage", 12, text(it, MessageStatus.SENT)) }
        val listed = dart.call(msg + "countMessageList", 12, ChatType.SINGLE, "peer", listOf("m3"), null, 1L, 0L, null, true, null, null, null, null)!![0] as List<*>
        assertEquals(listOf("m3"), listed.map { (it as List<*>)[0] })
    }

    @Test
    fun sendNeedsALoginAndStoresTheMessageAsSent() {
        val refused = dart.post(send + "sendMessage", 12, text("m1", MessageStatus.SENDING))
        ShadowLooper.idleMainLooper()
        assertEquals(false, (refused[0] as List<*>)[0].let { (it as List<*>)[0] })

        dart.call(init + "initialize", 12, "app-1")
        dart.call(init + "bindCurrentUserId", 12, "u42")
        dart.call(init + "login", 12)
        val sent = dart.post(send + "sendMessage", 12, text("m1", MessageStatus.SENDING))
        ShadowLooper.idleMainLooper()
        assertEquals(true, (sent[0] as List<*>)[0].let { (it as List<*>)[0] })
        val found = dart.call(msg + "findMessage", 12, ChatType.SINGLE, "peer", "m1")!![0] as List<*>
        assertEquals(listOf("u42", MessageStatus.SENT.code), listOf(found[3], found[9]))
    }

    @Test
    fun roomReadRecallDeleteChannelAndTimedSendsAnswerAsSentAndHistoryPagesTheStore() {
        dart.call(init + "initialize", 12, "app-1")
        dart.call(init + "bindCurrentUserId", 12, "u42")
        dart.call(init + "login", 12)
        dart.call(msg + "saveMessage", 12, text("m1", MessageStatus.SENT))
        dart.call(msg + "saveMessage", 12, text("m2", MessageStatus.SENT))
        val answers = listOf(
            dart.post(send + "sendJoinRoom", 12, "r1", 1.0),
            dart.post(send + "sendQuitRoom", 12, "r1", 1.0),
            dart.post(send + "sendReadMessage", 12, listOf("m1"), "peer", ""),
            dart.post(send + "recallMessage", 12, ChatType.SINGLE, "peer", "m1", "", 0L),
            dart.post(send + "sendDeleteMessage", 12, ChatType.SINGLE, "peer", listOf("m2")),
            dart.post(send + "sendMessageWithExpiration", 12, text("m3", MessageStatus.SENDING), 1.5),
            dart.post(send + "sendChannelMessage", 12, "chan", "c1", CustomMessageBody(null, null, null, 1, 2, byteArrayOf(7)), true, false, 30.5))
        ShadowLooper.idleMainLooper()
        assertEquals(List(7) { true }, answers.map { ((it.single() as List<*>)[0] as List<*>)[0] })
        val recalled = dart.call(msg + "findMessage", 12, ChatType.SINGLE, "peer", "m1")!![0] as List<*>
        assertEquals(MessageStatus.RECALLED.code, recalled[9])
        assertEquals(listOf(null), dart.call(msg + "findMessage", 12, ChatType.SINGLE, "peer", "m2"))

        val all = dart.call(msg + "syncHistoryMessagesFromServer", 12, ChatType.SINGLE, "peer", 0L, 10L)!![0] as List<*>
        assertEquals(listOf(2, false), listOf((all[0] as List<*>).size, all[2]))
        val page = dart.call(msg + "syncHistoryMessagesFromServerWithTimeRange", 12, ChatType.SINGLE, "peer", 0L, null, 1L, 100L)!![0] as List<*>
        assertEquals(listOf(1, true), listOf((page[0] as List<*>).size, page[2]))
        // The next page starts after the anchor message the first one ended on.
        val next = dart.call(msg + "syncHistoryMessagesFromServerWithTimeRange", 12, ChatType.SINGLE, "peer", 0L, page[1], 1L, 100L)!![0] as List<*>
        assertEquals(listOf(1, false), listOf((next[0] as List<*>).size, next[2]))
    }
}
