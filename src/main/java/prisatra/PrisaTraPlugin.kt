/*
 * Bridges page-jump ("goto") requests between the native side and Flutter. Attaching to an engine
 * hands this plugin to GotoMessageCodec.setup, builds a PrisaTraFlutterApi on the same messenger
 * and publishes the plugin as the static instance; detaching undoes all three. When an activity
 * attaches, queued pendingGotos are pushed to Dart through that API. Codec-facing methods either
 * answer executeNativeGoto with a success result or maintain gotoList under its own lock.
 */
package prisatra

import android.util.Log
import app.media.CallbackDispatcher
import app.prisatra.PrisaTraFlutterApi
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class PrisaTraPlugin : FlutterPlugin, ActivityAware, GotoMessageCodec {
    
    companion object {
        private const val TAG = "PrisaTraPlugin"
        
        // 当前附加到引擎的实例
        @Volatile
        private var instance: PrisaTraPlugin? = null
        
        fun getInstance(): PrisaTraPlugin? {
            return instance
        }
    }
    
    /**
     * Null outside the engine-attach window, in which case onAttachedToActivity skips the flush
     * and pendingGotos keeps its entries.
     */
    var flutterApi: PrisaTraFlutterApi? = null

    /** Gotos that arrived before Flutter could take them. */
    val pendingGotos = mutableListOf<GotoData>()

    /**
     * Guarded by its own monitor in all three accessors below.
     */
    private val gotoList = mutableListOf<GotoData>()

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // 设置消息通道
        val context = flutterPluginBinding.applicationContext
        GotoMessageCodec.setup(flutterPluginBinding.binaryMessenger, this@PrisaTraPlugin)
        flutterApi = PrisaTraFlutterApi(flutterPluginBinding.binaryMessenger)
        
        // 将当前实例保存到静态变量
        instance = this
        
        Log.d(TAG, "PrisaTraPlugin attached to engine")
    }
    
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // 清理消息通道
        GotoMessageCodec.setup(binding.binaryMessenger, null)
        // Cleared so that an activity attaching after engine detach pushes nothing.
        flutterApi = null
        
        // 清除静态实例
        instance = null
        
        Log.d(TAG, "PrisaTraPlugin detached from engine")
    }

    // ==========================================
    // ActivityAware 接口实现
    // ==========================================
    
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // 当 Activity 附加时，可以在这里获取 Activity 引用
        val activity = binding.activity
        Log.d(TAG, "PrisaTraPlugin attached to activity")
        // A page runs: the gotos kept while Flutter was not ready go to Dart now, each result is logged.
        flutterApi?.let { api ->
            for (goto in pendingGotos.toList()) {
                // Iterating a toList snapshot lets removeAll change pendingGotos inside the loop
                // without a ConcurrentModificationException; entries are removed only where the
                // dispatcher result cast to Boolean is true.
                pendingGotos.removeAll { CallbackDispatcher(goto.id, 5)(it) as Boolean }
                api.pushGoto(goto) { CallbackDispatcher(goto, 4)(it) }
            }
        }
    }
    
    override fun onDetachedFromActivityForConfigChanges() {
        // 当 Activity 临时分离时（如配置变更）
    }
    
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // 当 Activity 重新附加时
        val activity = binding.activity
    }
    
    override fun onDetachedFromActivity() {
        // 当 Activity 完全分离时
        Log.d(TAG, "PrisaTraPlugin detached from activity")
    }
    
    // ==========================================
    // 公共方法 - 通过消息通道供 Flutter 调用
    // ==========================================

    /**
     * 处理原生跳转请求，记录日志后通过 callback 返回成功；出错时返回失败
     */
    override fun executeNativeGoto(gotoData: GotoData, callback: (Result<GotoResult>) -> Unit) {
        try {
            Log.d(TAG, "executeNativeGoto: $gotoData")
            // Success always carries GotoResult(true, null, null); the goto is only logged here,
            // not performed.
            callback(Result.success(GotoResult(true, null, null)))
        } catch (e: Exception) {
            Log.e(TAG, "executeNativeGoto failed", e)
            callback(Result.failure(e))
        }
    }

    /**
     * 注册原生动作
     * @param data 要注册的跳转数据
     */
    override fun registerGotoAction(data: GotoData) {
        synchronized(gotoList) {
            // Duplicates are kept as separate entries.
            gotoList.add(data)
        }
    }
    
    /**
     * 获取已注册的原生动作列表
     */
    override fun getRegisteredGotoActions(): List<GotoData> {
        return synchronized(gotoList) {
            // A copy, so callers hold a snapshot unaffected by later register or unregister calls.
            ArrayList(gotoList)
        }
    }
    
    /**
     * 移除指定的原生动作
     */
    override fun unregisterGotoAction(action: String) {
        synchronized(gotoList) {
            // Drops every entry whose rawData equals action, duplicates included; no match leaves
            // the list unchanged.
            gotoList.removeAll { it.rawData == action }
        }
    }
}
