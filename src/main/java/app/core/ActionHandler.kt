/*
 * Packs a dozen unrelated one-argument actions into one function object. The type code given at
 * construction picks the branch that invoke runs. Each branch casts both target and the argument
 * to the types it expects, so a mismatched pair throws ClassCastException. Branches 2, 3 and 8
 * return a String; all others return Unit.
 */
package app.core

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import app.holder.ValueHolder
import app.listener.ObserverListener
import app.panel.PayTarget
import app.guide.KeyValueAction
import configevent.ConfigEventArgs
import network.RequestListener
import app.task2.TaskRunnable
import app.thread.ImageCache
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.business.ui.MKCommonWebPanelActivity
import com.normelix.mk.business.ui.MKWebViewWrapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

class ActionHandler(@JvmField val target: Any?, @JvmField val type: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            // Passes the ConfigEventArgs fields to the listener argument.
            0 -> {
                val listener = p1 as RequestListener
                val pushInfo = target as ConfigEventArgs
                listener.onDataParsed(pushInfo.bid, pushInfo.previousState, pushInfo.data)
                return Unit
            }
            // Stores the incoming throwable, which may be null, in the shared ref, so the caller
            // can read it after the call.
            1 -> {
                val throwable = p1 as Throwable?
                @Suppress("UNCHECKED_CAST")
                val errorRef = target as Ref.ObjectRef<Throwable?>
                errorRef.element = throwable
                return Unit
            }
            // optString returns "" when the key is absent.
            2 -> {
                val key = p1 as String
                return (target as JSONObject).optString(key)
            }
            // A missing key or a null value yields "". A non-String value throws on the cast.
            3 -> {
                val key2 = p1 as String
                return (target as Map<*, *>).get(key2) as String? ?: ""
            }
            4 -> {
                val msg = p1 as String
                val converter = target as com.ss.android.melrevan.route.RouteCallback
                converter.onFailure(msg)
                return Unit
            }
            // A null bitmap leaves the image view unchanged, as does a holder with no view.
            5 -> {
                val bmp = p1 as Bitmap?
                if (bmp != null) {
                    val wrapper = target as PayTarget
                    val imageView = (wrapper.holder as ValueHolder).view as ImageView?
                    imageView?.setImageBitmap(bmp)
                }
                return Unit
            }
            // Resumes the waiting coroutine with Unit.
            6 -> {
                val throwable = p1 as Throwable?
                @Suppress("UNCHECKED_CAST")
                val continuation = target as CancellableContinuation<Unit>
                continuation.resumeWith(Result.success(Unit))
                return Unit
            }
            7 -> {
                val audible = p1 as Boolean
                @Suppress("UNCHECKED_CAST")
                val callback = target as ((Boolean) -> Unit)?
                callback?.invoke(audible)
                return Unit
            }
            // Example: key "id" mapped to 5 returns "id=5". An absent key returns "id=null".
            8 -> {
                val key = p1 as String?
                val bundle = target as Bundle
                val value = bundle.get(key)
                return "$key=$value"
            }
            9 -> {
                val webView = p1 as MKWebView
                val panelActivity = target as MKCommonWebPanelActivity
                val wrapper = panelActivity.getViewBinding().webViewWrapper as MKWebViewWrapper
                wrapper.mkWebView

                return Unit
            }
            // An empty path does nothing. Otherwise task kind 17 is posted to the main handler,
            // with this handler as its owner.
            10 -> {
                val path = p1 as String
                if (path.length > 0) {
                    val handler = ImageCache.mainHandler
                    val task = TaskRunnable(this, 17)
                    handler.post(task)
                }
                return Unit
            }
            // Forwards the InitConfigCoroutine's manager, refresh flag and retry count to the
            // listener argument.
            11 -> {
                val init = target as app.flow.InitConfigCoroutine
                (p1 as managerlistener.ManagerListenerApi).onManagerChanged(init.configManager, init.forceRefresh, init.retryCount)
                return Unit
            }
            else -> {
                // Types 12 and above all land here.
                val listener = p1 as ObserverListener
                // Negative types fall through here too.
                val pt = target as KeyValueAction
                listener.onEvent(pt.templateId, pt.key, pt.data)
                return Unit
            }
        }
    }
}
