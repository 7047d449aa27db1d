/*
 * One class serves many unrelated callback interfaces. The route field selects the behaviour, and
 * target and payload hold the objects that behaviour needs; they are cast only when used, so a
 * mismatched route or object type throws ClassCastException at call time. reply turns Flutter
 * channel replies into Result callbacks. onMessage, reached through the (plugin, kind)
 * constructor, answers goto channel calls. The remaining overrides forward media3 analytics
 * events, window embedding updates, PhotonIM unread-clear and send results, and video player
 * disposal to the objects held in target and payload.
 */
package prisatra

import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.drm.KeyRequestInfo
import androidx.window.embedding.EmbeddingCompat
import androidx.window.embedding.EmbeddingInterfaceCompat
import androidx.window.extensions.core.util.function.Consumer
import app.error.ChannelSupport
import bridgeerror.BridgeErrors
import callback.ResultCallback
import com.cosmos.photon.im.PhotonIMClient
import com.cosmos.photon.im.PhotonIMDatabase
import common.CommonUtils
import gotocallback.BooleanResultCallback
import io.flutter.embedding.engine.systemchannels.PlatformChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugins.videoplayer.VideoPlayer
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import kotlinx.coroutines.launch
import photon.PhotonMessageSender
import photon.PhotonSessionRepository
import pigeonbridge.BridgeResultCallback
import jallavo.flutter.SDKXEngineDownloadResourceResult
import session.UnreadCountListener
import statusbar.SystemChromeStyleParser
import unitcallback.UnitResultCallback
import jallavo.flutter.FlutterError as BridgeFlutterError
import jallavo.flutter.FlutterError as JallaVoFlutterError

/**
 * 按 [route] 分发的共享回调：Flutter 通道回复、media3 分析事件、窗口嵌入、PhotonIM 回调与视频播放器释放。
 * 以 (plugin, kind) 构造时，它是 goto 通道的消息处理器：
 * kind 决定处理的消息：0 执行跳转，1 获取已注册列表，2 移除动作，其他值注册动作
 */
@Suppress("UNCHECKED_CAST")
class GotoMessageHandler(
    @JvmField val route: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : BasicMessageChannel.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    Consumer<Any?>,
    PhotonIMDatabase.SessionUnreadCountClearObserver,
    PhotonIMClient.PhotonIMSendCallback,
    VideoPlayer.DisposeHandler {

    /**
     * In this form, route holds kind, target holds the plugin and payload is null. onMessage reads
     * them back through plugin and kind.
     */
    constructor(plugin: PrisaTraPlugin, kind: Int) : this(kind, plugin, null)

    /**
     * These re-expose target and route under the names onMessage uses. Reading plugin throws
     * unless target is a PrisaTraPlugin.
     */
    private val plugin: PrisaTraPlugin get() = target as PrisaTraPlugin
    private val kind: Int get() = route

    /**
     * Every route except 3 decodes the same reply shape, and target is the callback that receives
     * the Result. A list of more than one element is an error made of code, message and details. A
     * single null element is a null-error when the route expects a value. Otherwise element 0 is
     * the value. A reply that is not a list means the channel was unreachable, and payload then
     * holds the channel name for the error.
     */
    override fun reply(message: Any?) {
        when (route) {
            // Route 0 returns a Boolean. Example: listOf("E1", "bad", null) has size 3, so the
            // callback gets failure(FlutterError("E1", "bad", null)). listOf(true) gives
            // success(true), and listOf(null) gives the null-error.
            0 -> {
                val callback = target as BooleanResultCallback
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        callback(Result.failure(FlutterError(code, errorMessage, details)))
                    } else if (message[0] == null) {
                        callback(Result.failure(FlutterError("null-error",
                            "Flutter api returned null value for non-null return value.", "")))
                    } else {
                        val value = message[0] as Boolean
                        callback(Result.success(value))
                    }
                } else {
                    // payload is read as the channel name only on this path.
                    val error = "Unable to establish connection on channel: '${payload as String}'."
                    callback(Result.failure(FlutterError("channel-error", error, "")))
                }
            }
            // Route 1 decodes the same way, with element 0 cast to GotoResult.
            1 -> {
                val callback = target as ResultCallback
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        callback(Result.failure(FlutterError(code, errorMessage, details)))
                    } else if (message[0] == null) {
                        callback(Result.failure(FlutterError("null-error",
                            "Flutter api returned null value for non-null return value.", "")))
                    } else {
                        val result = message[0] as GotoResult
                        callback(Result.success(result))
                    }
                } else {
                    val error = "Unable to establish connection on channel: '${payload as String}'."
                    callback(Result.failure(FlutterError("channel-error", error, "")))
                }
            }
            // Route 2 returns a Boolean, but errors use the bridge FlutterError type. A reply that
            // is not a list becomes BridgeErrors.channelError.
            2 -> {
                val callback = target as BridgeResultCallback
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        callback(Result.failure(BridgeFlutterError(code, errorMessage, details)))
                    } else if (message[0] == null) {
                        callback(Result.failure(BridgeFlutterError("null-error",
                            "Flutter api returned null value for non-null return value.", "")))
                    } else {
                        val value = message[0] as Boolean
                        callback(Result.success(value))
                    }
                } else {
                    callback(Result.failure(BridgeErrors.channelError(payload as String)))
                }
            }
            // Route 3 is not a result reply. target must be a SystemChromeStyleParser and payload
            // a function that takes the parsed style. A message that is not a map leaves style
            // null, so the function is not called.
            3 -> {
                val map = if (message is Map<*, *>) message else null
                var style: PlatformChannel.SystemChromeStyle? = null
                // 解析样式的接收者必须存在
                target as SystemChromeStyleParser
                if (map != null) {
                    // Colours and contrast flags use safe casts, so a missing or wrongly typed key
                    // becomes null instead of throwing.
                    val statusBarColor = map["statusBarColor"] as? Int
                    // Only the exact string "Brightness.light" maps to LIGHT. A missing key or any
                    // other value, such as "Brightness.dark", gives DARK.
                    val statusBarIconBrightness = if (map["statusBarIconBrightness"] == "Brightness.light")
                        PlatformChannel.Brightness.LIGHT else PlatformChannel.Brightness.DARK
                    val statusBarContrastEnforced = map["systemStatusBarContrastEnforced"] as? Boolean
                    val navigationBarColor = map["systemNavigationBarColor"] as? Int
                    val navigationBarIconBrightness = if (map["systemNavigationBarIconBrightness"] == "Brightness.light")
                        PlatformChannel.Brightness.LIGHT else PlatformChannel.Brightness.DARK
                    val navigationBarDividerColor = map["systemNavigationBarDividerColor"] as? Int
                    val navigationBarContrastEnforced = map["systemNavigationBarContrastEnforced"] as? Boolean
                    style = PlatformChannel.SystemChromeStyle(statusBarColor, statusBarIconBrightness,
                        statusBarContrastEnforced, navigationBarColor, navigationBarIconBrightness,
                        navigationBarDividerColor, navigationBarContrastEnforced)
                }
                if (style != null) {
                    (payload as (PlatformChannel.SystemChromeStyle) -> Unit).invoke(style)
                }
            }
            // Same reply format, using the JallaVo error type, and the value is an
            // SDKXEngineDownloadResourceResult.
            19 -> {
                val callback = target as ResultCallback
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        callback(Result.failure(JallaVoFlutterError(code, errorMessage, details)))
                    } else if (message[0] == null) {
                        callback(Result.failure(JallaVoFlutterError("null-error",
                            "Flutter api returned null value for non-null return value.", "")))
                    } else {
                        val result = message[0] as SDKXEngineDownloadResourceResult
                        callback(Result.success(result))
                    }
                } else {
                    callback(Result.failure(CommonUtils.channelError(payload as String)))
                }
            }
            // Routes 20 and 21, and every route without its own branch, expect no value. Any list
            // of one element or fewer, even an empty list or [null], is success(Unit), so these
            // routes have no null-error case.
            20 -> {
                val callback = target as UnitResultCallback
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        callback(Result.failure(JallaVoFlutterError(code, errorMessage, details)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonUtils.channelError(payload as String)))
                }
            }
            21 -> {
                val callback = target as UnitResultCallback
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        callback(Result.failure(JallaVoFlutterError(code, errorMessage, details)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonUtils.channelError(payload as String)))
                }
            }
            else -> {
                // Any route without a branch of its own casts target to UnitResultCallback and
                // decodes a void reply.
                val callback = target as UnitResultCallback
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        callback(Result.failure(JallaVoFlutterError(code, errorMessage, details)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonUtils.channelError(payload as String)))
                }
            }
        }
    }

    /**
     * For window embedding, payload is the EmbeddingCompat and target the embedding callback
     * interface. The incoming list is passed to EmbeddingCompat.a as it is.
     */
    override fun accept(value: Any?) {
        val compat = payload as EmbeddingCompat
        val list = value as List<Nothing>
        EmbeddingCompat.a(target as EmbeddingInterfaceCompat.EmbeddingCallbackInterface, compat, list)
    }

    /**
     * target supplies the coroutine scope and payload the listener. The cleared flag reaches the
     * listener from a coroutine launched in that scope.
     */
    override fun onUnreadCountClear(cleared: Boolean) {
        val scope = (target as PhotonSessionRepository).scope
        val listener = payload as UnreadCountListener
        scope.launch {
            listener.onUnreadCountCleared(cleared)
        }
    }

    /**
     * The three send results are handed to the payload callback (a PigeonReplyHandler) as a
     * successful Result of a MessageSendResult; code 0 is success, any other code is its error.
     */
    override fun onSent(code: Int, message: String?, time: Long) {
        // Example: code 0 gives MessageSendResult(true, null). Code 7 with message m at time t
        // gives MessageSendResult(false, ImPayload(7L, m, t)). The callback runs from a coroutine
        // launched in the sender's scope.
        val scope = (target as PhotonMessageSender).scope
        val callback = payload as (Any?) -> Any?
        scope.launch {
            callback(Result.success(app.im.body.MessageSendResult(code == 0, if (code == 0) null else app.im.body.ImPayload(code.toLong(), message, time))))
        }
    }

    /**
     * For video player disposal, target is the messenger and payload the String that is passed
     * with it to VideoPlayerPlugin.a.
     */
    override fun onDispose() {
        VideoPlayerPlugin.a(target as BinaryMessenger, payload as String)
    }

    /**
     * For a ListenerSet iteration-finished event, payload is the Player and target the collector.
     * Each analytics listener is passed along with the flag set to DefaultAnalyticsCollector.A.
     */
    override fun invoke(listener: Any?, flags: FlagSet?) {
        val player = payload as Player
        val analyticsListener = listener as AnalyticsListener
        DefaultAnalyticsCollector.A(target as DefaultAnalyticsCollector, player, analyticsListener, flags)
    }

    /**
     * For a per-listener analytics event, target is the event time and route sets the payload
     * type. For example, route 4 expects PlaybackParameters and route 14 a VideoSize. Route 7 has
     * no branch, so like any unlisted value it takes the CueGroup branch.
     */
    override fun invoke(listener: Any?) {
        val analyticsListener = listener as AnalyticsListener
        when (route) {
            4 -> DefaultAnalyticsCollector.H(target as AnalyticsListener.EventTime, payload as PlaybackParameters, analyticsListener)
            5 -> DefaultAnalyticsCollector.a(target as AnalyticsListener.EventTime, payload as TrackSelectionParameters, analyticsListener)
            6 -> DefaultAnalyticsCollector.c0(target as AnalyticsListener.EventTime, payload as Player.Commands, analyticsListener)
            8 -> DefaultAnalyticsCollector.g(target as AnalyticsListener.EventTime, payload as AudioAttributes, analyticsListener)
            9 -> DefaultAnalyticsCollector.D(target as AnalyticsListener.EventTime, payload as Metadata, analyticsListener)
            10 -> DefaultAnalyticsCollector.w(target as AnalyticsListener.EventTime, payload as Tracks, analyticsListener)
            11 -> DefaultAnalyticsCollector.e0(target as AnalyticsListener.EventTime, payload as KeyRequestInfo, analyticsListener)
            12 -> DefaultAnalyticsCollector.L(target as AnalyticsListener.EventTime, payload as List<Nothing>, analyticsListener)
            13 -> DefaultAnalyticsCollector.z(target as AnalyticsListener.EventTime, payload as DeviceInfo, analyticsListener)
            14 -> DefaultAnalyticsCollector.p(target as AnalyticsListener.EventTime, payload as VideoSize, analyticsListener)
            else -> DefaultAnalyticsCollector.j0(target as AnalyticsListener.EventTime, payload as CueGroup, analyticsListener)
        }
    }

    /**
     * Arguments arrive as a list with the argument at index 0. These casts run outside any try, so
     * a malformed argument list throws out of onMessage instead of being sent back as an error
     * reply. Each branch replies with listOf(value) on success, or with the list from
     * ChannelSupport.describeErrorWithCode on error.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            0 -> {
                val gotoData = (message as List<Any?>)[0] as GotoData
                // Goto completes through a callback, so the reply is sent only from the plugin's
                // completion handler. Unlike the other kinds, an exception thrown directly by
                // executeNativeGoto is not caught here.
                plugin.executeNativeGoto(gotoData) { result: Result<GotoResult> ->
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        reply.reply(ChannelSupport.describeErrorWithCode(error))
                    } else {
                        reply.reply(listOf(result.getOrNull()))
                    }
                }
            }

            1 -> {
                // The whole registered list is wrapped as element 0, so the caller always receives
                // a single-element reply on success.
                val wrapped: List<Any?> = try {
                    val result = plugin.getRegisteredGotoActions()
                    listOf(result)
                } catch (e: Throwable) {
                    ChannelSupport.describeErrorWithCode(e)
                }
                reply.reply(wrapped)
            }

            2 -> {
                val action = (message as List<Any?>)[0] as String
                val wrapped: List<Any?> = try {
                    plugin.unregisterGotoAction(action)
                    // Unregistering produces no value, so success replies listOf(null).
                    listOf(null)
                } catch (e: Throwable) {
                    ChannelSupport.describeErrorWithCode(e)
                }
                reply.reply(wrapped)
            }

            else -> {
                // Registration follows the same pattern as removal: a thrown error becomes the
                // error list, and success replies listOf(null).
                val data = (message as List<Any?>)[0] as GotoData
                val wrapped: List<Any?> = try {
                    plugin.registerGotoAction(data)
                    listOf(null)
                } catch (e: Throwable) {
                    ChannelSupport.describeErrorWithCode(e)
                }
                reply.reply(wrapped)
            }
        }
    }
}
