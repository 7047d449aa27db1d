/*
 * Runs one branch of deferred work chosen by taskType, so one Runnable class can carry many
 * unrelated jobs. The three Object fields hold that job's arguments untyped, and each case casts
 * them back to the types it needs. A task whose fields do not match the types its taskType expects
 * fails with ClassCastException when run. Case 0 finishes the element-config fetch for
 * EventConfigManager, case 12 hands a result back to a waiting thread, and most other cases pass
 * the fields on to a static method.
 */
package app.tracking;

import tasks.RunnableTask;

import reporting.ErrorReporter;

import app.worker.ActivityAction;
import app.worker.MessageType;
import app.worker.ThreadCallback;

import app.util2.NativeAd;

import pag.texture.CallbackHolder;

import app.bridge.FeatureFlags;
import app.bridge.MwcEngine;
import app.bridge.MwcRuntime;
import app.bridge.ScriptType;
import app.bridge.ValueUtils;

import errors.ErrorInfo;

import flutter.unionad.selfrender.SelfRenderNativeAdView;

import analytics.store.EventStore;

import net.jalvovia.CustomDns;

import app.verify.bridge.MultiCallbackHandler;

import app.dns.NfcReadClickListener;
import app.dns.NfcReadRunnable;
import com.dtf.face.nfc.ui.NfcReadActivity;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.KeyRequestInfo;

import com.talvetra.hdata.android.MDevice;
import com.momo.xeengine.lua.XELuaEngine;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import org.libpag.PAGFile;
import org.libpag.PAGView;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run. Values 0–15 have their own cases.
     */
    public final int taskType;
    /**
     * First, second and third argument of the selected branch; what each holds and which type it
     * must have depend entirely on taskType.
     */
    public final Object target;
    public final Object value;
    public final Object extra;

    public DispatchTask(int taskType, Object target, Object value, Object extra) {
        this.taskType = taskType;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                // In case 0, target is a CallbackHolder whose obj2 is the manager, value is the
                // JSON text to read and extra is the callback to notify.
                EventConfigManager eventConfigManager = (EventConfigManager) ((CallbackHolder) target).obj2;
                String string = (String) value;
                MultiCallbackHandler multiCallbackHandler = (MultiCallbackHandler) extra;
                try {
                    // Only the "data" array is used. If the text has no such array, or is not a
                    // JSON object, nothing is stored or posted; a parse failure goes to
                    // ErrorReporter.
                    JSONArray optJSONArray = new JSONObject(string).optJSONArray("data");
                    if (optJSONArray != null) {
                        ErrorReporter.info("pullSDKConfig", optJSONArray.toString());
                        ArrayList parseEvents = EventConfigManager.parseEvents(optJSONArray.toString());
                        // The config is saved only when at least one event parsed, so an empty or
                        // unreadable array never overwrites a saved config. A store failure is
                        // reported but does not stop the in-memory update below.
                        if (!parseEvents.isEmpty()) {
                            String string2 = optJSONArray.toString();
                            try {
                                EventStore.getInstance((Context) eventConfigManager.buffer).saveConfig(string2);
                            } catch (Exception e) {
                                ErrorReporter.report(e);
                            }
                        }
                        // The parsed list becomes the manager's cached events even when it is
                        // empty. The callback is then posted to the manager's Handler, which
                        // getInstance binds to the main looper.
                        eventConfigManager.payload = parseEvents;
                        ((Handler) eventConfigManager.config).post(new RunnableTask(2, multiCallbackHandler, parseEvents));
                    }
                } catch (Exception e2) {
                    ErrorReporter.report(e2);
                }
            }
            return;
            case 1: {
                MwcEngine mwcEngine = (MwcEngine) target;
                ValueUtils value1 = (ValueUtils) value;
                CustomDns CustomDns = (CustomDns) extra;
                // Throws NullPointerException when the engine has no runtime, before any worker is
                // added.
                Objects.requireNonNull((MwcRuntime) mwcEngine.target);
                // JS code is added as a worker with flag false and BINARY code with flag true. Any
                // other code type is logged as error 1004 and adds no worker.
                ScriptType d = value1.codeType;
                if (ScriptType.JS == d) {
                    FeatureFlags.addWorker(value1, false, CustomDns);
                } else if (ScriptType.BINARY == d) {
                    FeatureFlags.addWorker(value1, true, CustomDns);
                } else {
                    MwcEngine.logWarning("MWCFactory", CustomDns.endpoint, "addWorker failed @error=%s", new Object[]{new ErrorInfo(1004, "Not supported MWCEngine.CodeType:" + value1.codeType)});
                }
            }
            return;
            case 2: {
                SelfRenderNativeAdView selfRenderNativeAdView = (SelfRenderNativeAdView)this.target;
                View view = (View)this.value;
                NativeAd nativeAd = (NativeAd)this.extra;
                // Stays 0 when the container is null, so the first log then reports zero children.
                int childCount = 0;
                try {
                    if (selfRenderNativeAdView.container != null) {
                        childCount = selfRenderNativeAdView.container.getChildCount();
                    }

                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 清空容器前，子视图数量: " + childCount);
                    FrameLayout.LayoutParams layoutParams;
                    if (selfRenderNativeAdView.container != null) {
                        // Old children are removed first, so an existing container ends up holding
                        // only the new view; -1, -1 is MATCH_PARENT in both directions, so the
                        // view fills the container.
                        selfRenderNativeAdView.container.removeAllViews();
                    }

                    layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    if (selfRenderNativeAdView.container != null) {
                        selfRenderNativeAdView.container.addView(view, layoutParams);
                    }

                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 视频视图已添加到容器，子视图数量: " + (selfRenderNativeAdView.container != null ? selfRenderNativeAdView.container.getChildCount() : 0));
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 视频视图尺寸: " + view.getWidth() + "x" + view.getHeight());
                    // Click registration runs even when the container was null and the view was
                    // never attached. Any exception here or above is only logged and not rethrown.
                    selfRenderNativeAdView.registerClickArea(nativeAd);
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 已注册视频广告点击区域");
                } catch (Exception e) {
                    Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 添加视频视图失败: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            return;
            case 3: {
                // Cases 3–8, 10, 11, 13, 14 and the default only cast the three fields and pass
                // them to a static method, in the argument order that method takes.
                Util.c((ActivityAction) target, (MessageType) value, (ThreadCallback) extra);
            }
            return;
            case 4: {
                Util.a((MessageType) target, (Runnable) value, extra);
            }
            return;
            case 5: {
                AudioRendererEventListener.EventDispatcher.i((AudioRendererEventListener.EventDispatcher) target, (Format) value,
                        (DecoderReuseEvaluation) extra);
            }
            return;
            case 6: {
                AudioTrackAudioOutput.a((AudioTrack) target, (Handler) value, (ListenerSet) extra);
            }
            return;
            case 7: {
                DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher) target,
                        (DrmSessionEventListener) value, (Exception) extra);
            }
            return;
            case 8: {
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) target,
                        (DrmSessionEventListener) value, (KeyRequestInfo) extra);
            }
            return;
            case 9: {
                MethodChannel.Result result = (MethodChannel.Result) target;
                String errorCode = (String) value;
                String errorMessage = (String) extra;
                // A null result is skipped silently. Otherwise the caller receives the error code
                // and message with null details.
                if (result != null) {
                    result.error(errorCode, errorMessage, null);
                }
            }
            return;
            case 10: {
                // Here extra goes before value: the context is stored in extra and the mmuid
                // string in value, the layout the three-argument constructor builds.
                MDevice.a((MDevice.OnMmuidResultListener) target, (Context) extra, (String) value);
            }
            return;
            case 11: {
                XELuaEngine.c((XELuaEngine) target, (String) value, (String) extra);
            }
            return;
            case 12: {
                // Case 12 answers a thread that waits on objArr. Slot 0 receives the task's return
                // value, slot 0 of extra receives any RuntimeException it threw, and slot 1
                // becomes TRUE as the completion flag.
                Object[] objArr = (Object[]) target;
                com.quickjs.k_2 task = (com.quickjs.k_2) value;
                RuntimeException[] runtimeExceptionArr = (RuntimeException[]) extra;
                try {
                    objArr[0] = task.run();
                } catch (RuntimeException e) {
                    runtimeExceptionArr[0] = e;
                }
                // The flag is set and notifyAll is called while holding the array's lock. A waiter
                // that checks slot 1 inside synchronized(objArr) therefore cannot miss the
                // wake-up, and it sees the result or exception written before the flag.
                synchronized (objArr) {
                    objArr[1] = Boolean.TRUE;
                    objArr.notifyAll();
                }
            }
            return;
            case 13: {
                WebViewClientProxyApi.WebViewClientImpl.e((WebViewClientProxyApi.WebViewClientImpl) target, (WebView) value,
                        (WebResourceRequest) extra);
            }
            return;
            case 14: {
                WebViewClientProxyApi.WebViewClientImpl.s((WebViewClientProxyApi.WebViewClientImpl) target, (WebView) value,
                        (ClientCertRequest) extra);
            }
            return;
            // The NFC card reading started by the click listener ran out of time: on the screen's
            // thread its status dialog closes and the retry prompt shows.
            case 15: {
                NfcReadActivity activity = ((NfcReadClickListener) target).activity;
                activity.runOnUiThread(new NfcReadRunnable(activity, false, 0));
            }
            return;
            // Every taskType outside 0–15 lands here.
            default: {
                PAGView.a((PAGView) target, (String) value, (PAGFile.LoadListener) extra);
                return;
            }
        }
    }

    /**
     * Builds a task for a branch that reads only target, such as case 15; value and extra are left
     * null.
     */
    public DispatchTask(Object target, int taskType) {
        this(taskType, target, null, null);
    }

    /**
     * Builds a case 10 task directly, with taskType fixed at 10, the context in extra and the
     * mmuid in value, matching what case 10 reads.
     */
    public DispatchTask(MDevice.OnMmuidResultListener listener, Context context, String mmuid) {
        this.taskType = 10;
        this.target = listener;
        this.extra = context;
        this.value = mmuid;
    }
}
