/*
 * Acts as a pass-through entry point. Each launch or new intent first forwards the extras to
 * NormalFlutterActivity and finishes this activity, then derives a goto string from the same
 * intent. A gotoStr extra takes precedence over the goto query parameter of a VIEW deeplink. The
 * resulting GotoData carries a fresh UUID. It is pushed to Flutter only after an
 * isFlutterEngineReady round trip on a pigeon channel replies true; otherwise it is appended to
 * the plugin's pendingGotos.
 */
package com.talvetra.quanquan

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import java.util.UUID
import prisatra.GotoData
import prisatra.GotoSource
import app.prisatra.PrisaTraFlutterApi
import prisatra.PrisaTraPlugin

/**
 * Android 启动Activity
 * 处理 Push 通知和 Deeplink 启动，提取跳转数据后交给 Flutter 处理
 *
 * 处理流程：
 * 1. 启动 NormalFlutterActivity，传递所有原始 extras（包括所有 push payload）
 * 2. 检测 Push 或 Deeplink 启动
 * 3. 提取跳转数据（gotoStr 或 Deeplink 的 goto 参数）
 * 4. 根据启动来源确定 GotoSource（NOTIFICATION 或 DEEPLINK）
 * 5. 通过 PrisaTraPlugin 将跳转发送到 Flutter，Flutter API 不可用时先缓存
 */
class LauncherActivity : ComponentActivity() {
    companion object {
        private const val TAG = "LauncherActivity"
        // 从 Intent extras 读取 "gotoStr" 键
        private const val EXTRA_PUSH_DATA = "gotoStr"
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "LauncherActivity onCreate")
        handleLaunchIntent()
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(TAG, "LauncherActivity onNewIntent")
        // Replacing the stored intent before handling makes getIntent, which handleLaunchIntent
        // and launchFlutterActivity both read, return the new intent rather than the original.
        setIntent(intent)
        handleLaunchIntent()
    }
    
    /**
     * 处理启动Intent
     * 先启动 NormalFlutterActivity，再检测并提取跳转数据
     */
    private fun handleLaunchIntent() {
        // 先启动 Flutter Activity
        launchFlutterActivity()
        
        val intent = getIntent() ?: return
        val action = intent.action
        val data = intent.data
        val extras = intent.extras
        
        Log.d(TAG, "处理启动Intent: action=$action, data=$data, extras=$extras")
        
        // 检查是否是Push通知启动
        var gotoData: String? = null
        var gotoSource: GotoSource? = null
        
        // Push is checked first, so an intent that has both a gotoStr extra and VIEW data is
        // treated as a notification. hasExtra is true even when the value is null or not a String;
        // gotoData then stays null and the warning branch runs.
        if (isPushNotificationIntent(intent)) {
            Log.d(TAG, "检测到Push通知启动")
            gotoData = handlePushNotification(intent)
            gotoSource = GotoSource.NOTIFICATION
        }
        // 检查是否是Deeplink启动
        else if (isDeeplinkIntent(intent)) {
            Log.d(TAG, "检测到Deeplink启动")
            gotoData = handleDeeplink(intent)
            gotoSource = GotoSource.DEEPLINK
        }
        
        // 如果有跳转数据，通过 PrisaTraPlugin 发送给 Flutter
        if (!gotoData.isNullOrEmpty()) {
            Log.d(TAG, "跳转数据: $gotoData, 来源: $gotoSource")
            
            // 获取 PrisaTraPlugin 实例并发送跳转
            val plugin = PrisaTraPlugin.getInstance()
            if (plugin != null) {
                val source = gotoSource ?: GotoSource.INAPP
                // 生成随机 correlationId
                val correlationId = UUID.randomUUID().toString()
                
                val gotoRequest = GotoData(
                    source = source,
                    rawData = gotoData,
                    id = correlationId
                )
                val flutterApi = plugin.flutterApi
                if (flutterApi != null) {
                    // 先确认 Flutter 引擎已就绪，就绪后投递跳转，否则先缓存
                    val onEngineReady: (Boolean) -> Unit = { ready ->
                        if (ready) {
                            flutterApi.pushGoto(gotoRequest) { }
                        } else {
                            plugin.pendingGotos.add(gotoRequest)
                        }
                    }
                    val suffix = flutterApi.messageChannelSuffix
                    // A non-empty suffix is appended after a dot, so with suffix main the name
                    // ends in isFlutterEngineReady.main.
                    val channelName = "dev.flutter.pigeon.sdk_goto.PrisaTraFlutterApi.isFlutterEngineReady" +
                        (if (suffix.length > 0) ".$suffix" else "")
                    val codec: MessageCodec<Any?> = PrisaTraFlutterApi.codec
                    BasicMessageChannel(flutterApi.binaryMessenger, channelName, codec).send(null) { reply ->
                        onEngineReady((reply as? List<*>)?.firstOrNull() == true)
                    }
                    // Returning here leaves delivery or caching to the async reply, so the
                    // fallback below runs only when flutterApi is null.
                    return
                }
                plugin.pendingGotos.add(gotoRequest)
                Log.d("PrisaTraPlugin", "Flutter API not available, cached goto: $gotoData")
            }
        } else {
            Log.w(TAG, "未检测到有效的跳转数据，无法处理启动Intent")
        }
    }
    
    /**
     * 启动 NormalFlutterActivity
     * 传递所有原始 extras（包括 push payload 的所有字段）
     */
    private fun launchFlutterActivity() {
        // 跳转到Flutter页面
        val flutterIntent = Intent(this, NormalFlutterActivity::class.java).apply {
            // 清空历史，直接跳转
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            
            // 转发原始 Intent 的 extras（包括 payload 中的所有字段）
            val originalIntent = getIntent()
            if (originalIntent != null) {
                val originalExtras = originalIntent.extras
                if (originalExtras != null) {
                    putExtras(originalExtras)
                    Log.d(TAG, "转发 extras 到 Flutter Activity: ${originalExtras.keySet()}")
                }
            }
        }
        startActivity(flutterIntent)
        // 关闭本 Activity，避免 user 感受到这个过渡的Activity
        overridePendingTransition(0, 0)
        // finish does not stop handleLaunchIntent; goto extraction continues after this method
        // returns.
        finish()
    }
    
    /**
     * 检查是否是Push通知启动
     * 检查 Intent 中是否包含 "gotoStr" 数据
     */
    private fun isPushNotificationIntent(intent: Intent): Boolean {
        return intent.hasExtra(EXTRA_PUSH_DATA) == true
    }
    
    /**
     * 检查是否是Deeplink启动
     */
    private fun isDeeplinkIntent(intent: Intent): Boolean {
        return Intent.ACTION_VIEW == intent.action && intent.data != null
    }
    
    /**
     * 处理Push通知启动
     * 从 Intent extras 中读取 "gotoStr" 数据
     */
    private fun handlePushNotification(intent: Intent): String? {
        return intent.extras?.getString(EXTRA_PUSH_DATA)
    }
    
    /**
     * 处理Deeplink启动
     * 从 URI 中解析 goto 参数（用于直接跳转的 Deeplink）
     */
    private fun handleDeeplink(intent: Intent): String? {
        val uri = intent.data ?: return null

        Log.d(TAG, "Deeplink URI: $uri")
        // Keeps only parameters that have a value. getQueryParameter returns the first decoded
        // value, so goto=a%2Fb&goto=c yields a/b.
        val params = uri.queryParameterNames.mapNotNull {
            val param = uri.getQueryParameter(it)
            if (param != null) {
                it to param
            } else {
                null
            }
        }.toMap()
        params["goto"]?.let { return it.toString() }
        return null
    }
}
