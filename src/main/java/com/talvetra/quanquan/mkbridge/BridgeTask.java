/*
 * Runs one deferred call chosen by kind, using two captured objects that are cast back to the
 * types that kind expects. Most kinds pass both objects to a static method. Kind 13 assembles and
 * sends a device verification request, kind 16 loads a URL into a page, and kind 17 queues a log
 * record and then starts or wakes its upload task. The objects are stored untyped, so whoever
 * creates a task must pair each kind with matching argument types, or run throws
 * ClassCastException.
 */
package com.talvetra.quanquan.mkbridge;

import android.text.TextUtils;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.talvetra.hdata.android.MDevice;
import com.talvetra.quanquan.platform.AlipayPlatformChannel;
import com.talvetra.quanquan.platform.SDKMMSecurityAPIImpl;
import com.talvetra.quanquan.platform.SaveMediaResult;
import com.momo.xeengine.cv.bean.CVSegmentInfo;
import com.momo.xeengine.cv.bean.XECartoonFaceInfo;
import com.momo.xeengine.lua.XELuaEngine;
import com.momo.xeengine.script.XEScriptEngine;
import com.momo.xeengine.xnative.XEEventDispatcher;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.camera.media.ImageStreamReader;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import org.libpag.PAGFile;

import webview.helpers.BrowserPage;
import app.event.EventCallback;
import scheduler.ThreadPools;
import format.ResultFormatter;
import app.im.convert.ImageLoader;
import logevent.LogEvent;
import logrecord.LogRecord;
import app.task3.LogBuffer;
import app.task3.AppGlobals;
import app.task3.BackgroundTask;
import app.device2.CoreUtils;
import app.channel.calls.CallResultBase;
import report.VerifyEnv;
import report.VerifyStatus;
import app.util3.AppSdkHelper;
import sdk.DeviceTagStore;
import task.VerifyTask;
import data.trie.TrieNode;
import verify.MmuidCallback;
import verify.VerifyConstants;
import verify.VerifyHelper;
import verify.VerifyRequest;

// Runnable that performs one of several deferred calls, selected by kind
public final class BridgeTask implements Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 17 falls to the default branch, which
     * expects a CallResultBase and an ArrayList.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public BridgeTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Overload resolution picks this constructor when the third argument is statically a String.
     * It stores that String in first and the other object in second, the reverse of the argument
     * order. For example, new BridgeTask(16, page, url) leaves url in first and page in second,
     * which is what kinds 12 and 16 read.
     */
    public BridgeTask(int kind, Object domType, String functionName) {
        this.kind = kind;
        this.second = domType;
        this.first = functionName;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MkPayBridge.callbackErrorOnMain((String) first, (MkPayBridge) second);
                break;
            case 1:
                MkPayBridge.callbackSuccessOnMain((JSONObject) first, (MkPayBridge) second);
                break;
            case 2:
                AlipayPlatformChannel.replySuccess((MethodChannel.Result) first, (HashMap) second);
                break;
            case 3:
                AlipayPlatformChannel.replyPayError((MethodChannel.Result) first, (Exception) second);
                break;
            case 4:
                SDKMMSecurityAPIImpl.invokeReply((Function1) first, (SaveMediaResult) second);
                break;
            case 5:
                XELuaEngine.a((XELuaEngine) first, (XEScriptEngine.XEScriptEngineRegister) second);
                break;
            case 6:
                XEEventDispatcher.m((XEEventDispatcher) first, (XECartoonFaceInfo) second);
                break;
            case 7:
                XEEventDispatcher.k((XEEventDispatcher) first, (CVSegmentInfo) second);
                break;
            case 8:
                FragmentStrictMode.b((FragmentStrictMode.Policy) first, (Violation) second);
                break;
            case 9:
                FragmentStrictMode.a((String) first, (Violation) second);
                break;
            case 10:
                ImageStreamReader.a((EventChannel.EventSink) first, (HashMap) second);
                break;
            case 11:
                ImageStreamReader.b((EventChannel.EventSink) first, (IllegalStateException) second);
                break;
            case 12:
                // The JavaScriptChannel sits in second and the String in first, so this kind
                // relies on the String-typed constructor, or on callers passing the message first.
                JavaScriptChannel.a((JavaScriptChannel) second, (String) first);
                break;
            case 13:
                // Fills mmuid, nativeId, deviceTag and extraId on the request, builds the payload,
                // reports to the listener and then executes a VerifyTask.
                VerifyRequest verifyRequest = (VerifyRequest) first;
                EventCallback listener = (EventCallback) second;
                try {
                    String cachedValue = AppSdkHelper.getCachedValue(VerifyConstants.appContext);
                    // With no cached value, this branch does not assign mmuid. Instead, the lookup
                    // goes through MDevice.getMMuidV3 with an MmuidCallback bound to this request.
                    if (TextUtils.isEmpty(cachedValue)) {
                        MDevice.getMMuidV3(verifyRequest.context, new MmuidCallback(verifyRequest));
                    } else {
                        verifyRequest.mmuid = cachedValue;
                    }

                    String deviceTagKey = DeviceTagStore.key;
                    String nativeId = CoreUtils.getNativeId();
                    // A null or empty id becomes empty here, and the following check then turns
                    // that into an empty nativeId without a second read.
                    if (TextUtils.isEmpty(nativeId)) {
                        nativeId = "";
                    }
                    String verifyEnvName = VerifyEnv.name;
                    String nativeIdValue;
                    // The id is read again only when the first read was not empty
                    if (nativeId == null || nativeId.isEmpty()
                            || TextUtils.isEmpty(nativeIdValue = CoreUtils.getNativeId())) {
                        nativeIdValue = "";
                    }
                    verifyRequest.nativeId = nativeIdValue;

                    String deviceTag;
                    // deviceTag ends up as DeviceTagStore.deviceTag only when that field is
                    // non-empty at every read; otherwise it is empty.
                    if (TextUtils.isEmpty(DeviceTagStore.deviceTag)) {
                        deviceTag = "";
                    } else {
                        deviceTag = DeviceTagStore.deviceTag;
                    }
                    verifyRequest.deviceTag = deviceTag == null || deviceTag.isEmpty()
                            || TextUtils.isEmpty(DeviceTagStore.deviceTag) ? "" : DeviceTagStore.deviceTag;
                    // An exception while reading the extra id only blanks extraId, so verification
                    // still goes ahead.
                    try {
                        String fallbackId = ImageLoader.readValue();
                        if (TextUtils.isEmpty(fallbackId)) {
                            fallbackId = "";
                        }
                        String extraId;
                        // Same double read as for nativeId: a non-empty first read is followed by
                        // a second read, whose value is kept unless it is empty.
                        if (fallbackId == null || fallbackId.isEmpty()
                                || TextUtils.isEmpty(extraId = ImageLoader.readValue())) {
                            extraId = "";
                        }
                        verifyRequest.extraId = extraId;
                    } catch (Exception e2) {
                        verifyRequest.extraId = "";
                    }
                    // buildPayload receives the fully populated request. The listener is sent
                    // SUCCESS before the VerifyTask is executed, so that SUCCESS goes out before
                    // the task has run.
                    String payload = VerifyHelper.buildPayload(verifyRequest, listener);
                    // The listener may be null.
                    if (listener != null) {
                        ((EventCallback) listener).onResult(VerifyConstants.callbackName,
                                ResultFormatter.format(VerifyStatus.SUCCESS, verifyRequest, "", null));
                    }
                    new VerifyTask(VerifyHelper.createVerifier(verifyRequest), payload).execute(verifyRequest,
                            listener);
                } catch (Exception e3) {
                    // Any exception not caught by the extraId block, including ones from
                    // buildPayload or from starting the task, is reported as FAILURE with its
                    // message; a null listener hears nothing.
                    if (listener != null) {
                        ((EventCallback) listener).onResult(VerifyConstants.callbackName,
                                ResultFormatter.format(
                                        VerifyStatus.FAILURE,
                                        verifyRequest, e3.getMessage(), null));
                    }
                }
                break;
            case 14:

                // Posts the captured value as a success result. An IllegalStateException thrown by
                // success is caught and dropped, so it never escapes run.
                MethodChannel.Result result = (MethodChannel.Result) first;
                Object obj = second;
                try {
                    result.success(obj);
                    break;
                } catch (IllegalStateException e) {
                    break;
                }
            case 15:
                PAGFile.b((String) first, (PAGFile.LoadListener) second);
                break;
            case 16:
                // The page's source is marked native before loading, and load end is signalled
                // only after loadUrl returns.
                BrowserPage page = (BrowserPage) second;
                String url = (String) first;
                AppSdkHelper.logInfo("MKActivity", "loadUrlEnd + url --> " + url);
                page.markSource("native", false);
                page.loadUrl(url, "native", null, false, false, true);
                page.onLoadUrlEnd();
                break;
            case 17:
                // Converts the LogEvent into a LogRecord and queues it, then decides whether to
                // wake the upload task, replace it or leave it alone.
                LogBuffer logBuffer = (LogBuffer) first;
                LogEvent logEvent = (LogEvent) second;
                TrieNode trieNode = logBuffer.queue;
                LogRecord logRecord = null;
                // If any field cast fails, logRecord stays null and the event is dropped instead
                // of being queued.
                try {
                    LogRecord newRecord = new LogRecord();
                    newRecord.extraPayload = (JSONObject) logEvent.extraPayload;
                    newRecord.payload = (JSONObject) logEvent.payload;
                    newRecord.category = (String) logEvent.category;
                    newRecord.action = (String) logEvent.action;
                    newRecord.label = (String) logEvent.label;
                    logRecord = newRecord;
                } catch (Exception e) {
                    try {
                        boolean debugEnabled = AppGlobals.initialized;
                    } catch (Exception e2) {
                        boolean debugEnabled = AppGlobals.initialized;
                    }
                }
                try {
                    // Only a fully built record is offered to the queue behind
                    // logBuffer.queue.children, which is the same queue checked below for pending
                    // records.
                    if (logRecord != null) {
                        ((LinkedBlockingQueue) trieNode.children).offer(logRecord);
                        logEvent.toString();
                        boolean debugEnabled = AppGlobals.initialized;
                    }
                } catch (Exception e) {
                    boolean debugEnabled = AppGlobals.initialized;
                }
                // Locking on logBuffer makes the check and replacement of flushTask one step, so
                // concurrent runs of this kind on one buffer cannot both schedule a flush.
                synchronized (logBuffer) {
                    AppGlobals.warmUp();
                    // With upload disabled, nothing is scheduled and the queued records stay in
                    // the queue.
                    if (logBuffer.uploadEnabled) {
                        if (!((LinkedBlockingQueue) logBuffer.queue.children).isEmpty()) {
                            Future flushTask = logBuffer.flushTask;
                            if (logBuffer.closed && flushTask != null && !flushTask.isCancelled()) {
                                // A running flush task is woken up instead of scheduling a new one
                                synchronized (logBuffer.lock) {
                                    logBuffer.lock.notifyAll();
                                }
                            } else {
                                // Otherwise any previous task is cancelled without interrupting
                                // it, and a new BackgroundTask is scheduled with no initial delay
                                // and a period of queue.count seconds. The count must be positive,
                                // because scheduleAtFixedRate rejects a zero or negative period
                                // with IllegalArgumentException. For example, a count of 30 runs
                                // the task now and then every 30 seconds.
                                if (flushTask != null) {
                                    flushTask.cancel(false);
                                }
                                logBuffer.flushTask = ThreadPools.getExecutor(5).scheduleAtFixedRate(
                                        new BackgroundTask(logBuffer, 0), 0L, logBuffer.queue.count, TimeUnit.SECONDS);
                            }
                        }
                    } else {
                        AppGlobals.warmUp();
                        "tryTriggerUpload but ".concat("app background");
                    }
                }
                break;

            // Delivers the ArrayList in second as a success on the CallResultBase's result.
            default:
                ((CallResultBase) first).result.success((ArrayList) second);
                return;
        }
    }
}
