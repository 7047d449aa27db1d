/*
 * Prepares the enhanced JS SDK inside runCatching, so an exception at any step is swallowed and
 * later steps are skipped. It then switches to the main dispatcher and runs WarmupCoroutine
 * whether or not preparation succeeded. Preparation adds one EnhanceListener to the shared
 * listener list, loads the SDK script in normal mode and injects the default SDK config.
 */
package host.config

import android.util.Log
import core.ListenerHolder
import core.LoadMode
import enhancelistener.EnhanceListener
import injector.JsSdkInjector
import jssdk.JsSdkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listeners.ListenerList
import registry.ListenerRegistry
import sdkconfig.SdkConfig

/**
 * EnhanceJsSdkLoader - 准备增强 JsSdk 包，完成后切到主线程执行 [WarmupCoroutine]。
 */
class EnhanceJsSdkLoader {

    suspend fun run() {
        // 保护逻辑，异常不影响后续任务
        runCatching {
            Log.d("EnhanceInjectorUtils", "prepareEnhanceJsSdkPackage ... ")

            val adapter = JsSdkManager.adapter
            adapter.prepare()
            val listener = EnhanceListener(0)
            // ensureReady runs before the lazy listener holder is read. The contains check keeps a
            // repeat run from adding an equal listener a second time.
            ListenerRegistry.instance.ensureReady()
            val listeners = (ListenerHolder.lazyListeners.value as ListenerList).listeners
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
            adapter.prepare()
            JsSdkManager.load("https://static.example/fep/app/m-fes-sdk/adr-mk-jssdk/index.js?_bid=YOUR_BID", LoadMode.NORMAL)
            JsSdkInjector.inject(SdkConfig.DEFAULT)
        }

        // Warmup adds idle handlers to the calling thread's message queue, so it is run on the
        // main thread.
        withContext(Dispatchers.Main) {
            WarmupCoroutine().run()
        }
    }
}
