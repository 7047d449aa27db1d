/*
 * Adapts one object to many unrelated callback and provider roles: ad SDK listener events, push
 * message handling, web view bookkeeping, thread checks, lazy preferences, buffer rewinding and
 * swipe refresh. Each method casts the single payload field to the type its role needs, so an
 * instance only works for the methods whose expected payload it was built with. The ad event
 * methods also branch on type: 6 takes the splash loader path, and any other value reads a
 * PushApiSetup. Most events are forwarded as SparseArray messages keyed by integers. Two shared
 * instances are created lazily: a default one holding a HashMap and a secondary one with no
 * payload.
 */
package ads.bridge;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.util2.ConsumerHolder;

import app.worker3.SplashAdHolder;

import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.bumptech.glide.load.data.DataRewinder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.normelix.mk.business.base.ui.MKWebView;
import com.normelix.mk.business.ui.MKWebViewWrapper;
import com.hihonor.push.sdk.HonorMessageService;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import gdt.NativeAdHolder;
import gdt.PushApiSetup;
import gdt.AdCallback;
import gdt.AdErrorHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;

import app.swiperefresh.OnRefreshListener;

import app.cache.CacheCallback;
import app.cache.CacheSharedPrefsFactory;

import deviceid.EventListener;

import app.net.HttpClient;

import httpdns.HttpdnsApiProvider;

import app.resource.ResourceConfig;

import app.worker3.NativeVideoHolder;

import report.ReportHolder;

import registry.RegistryException;

import push.PushMessage;


import network.NetworkTypeUtil;

import toast.ToastUtil;

import logging.AdLogger;

/**
 * Only the splash, native and click ad events and the int-only constructor look at type; every
 * other method relies solely on the runtime class of payload.
 */
public final class AdCallbackHub implements app.cache.KvStore, CacheCallback, EventListener, NativeExpressMediaListener, SplashADListener, ConsumerHolder, HttpdnsApiProvider, NativeADMediaListener, OnRefreshListener, DataRewinder {
    /**
     * volatile lets the double-checked locking in getDefaultInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile AdCallbackHub defaultInstance;
    /**
     * Not volatile; all access to it goes through the synchronized getSecondaryInstance.
     */
    public static AdCallbackHub secondaryInstance;
    public final int type;
    /**
     * Assigned by the constructors and never reassigned here, but it is not final; a wrong runtime
     * class shows up as a ClassCastException in whichever method casts it.
     */
    public Object payload;

    /**
     * Sets only type and leaves payload null, which is how getSecondaryInstance builds its
     * instance; the boolean is not read.
     */
    public AdCallbackHub(int var1, boolean unused) {
        this.type = var1;
    }

    private void clearState() {
    }

    private void releaseState() {
    }

    /**
     * Empty body, so the timestamp argument has no effect.
     */
    private void expireAt(long l) {
    }

    /**
     * No-op implementation required by the interface; no state is released.
     */
    @Override
    public void cleanup() {
    }

    @Override
    public Object rewindAndGet() {
        // Only the position is reset to 0; limit and contents are untouched, so each call returns
        // the same buffer ready to be read again from the start.
        ByteBuffer byteBuffer = (ByteBuffer)this.payload;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    @Override
    public String reportBinder(IBinder iBinder) throws RemoteException {
        // RemoteException and RegistryException pass through unchanged; any other exception,
        // including a ClassCastException from the payload cast, is wrapped in a RegistryException
        // so callers see only those two types.
        try {
            ReportHolder callback = (ReportHolder)this.payload;
            return callback.report(iBinder);
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (RegistryException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RegistryException(e);
        }
    }

    /**
     * On success the parsed PushMessage is handed to the HonorMessageService in payload; a null
     * message is only logged. On failure the stored error is logged and nothing is delivered.
     */
    public void handleMessage(ResourceConfig object) {
        Exception exception;
        if (object.isSuccess()) {
            PushMessage message = (PushMessage)object.getData();
            if (message != null) {
                Log.i("HonorMessageService", "onMessageReceived. msgId is " + message.msgId);
                ((HonorMessageService)this.payload).b(message);
                return;
            }
            Log.i("HonorMessageService", "parse remote data failed.");
            return;
        }
        // The error is read while holding object.lock, so the read is ordered with any writer that
        // holds the same lock.
        synchronized (object.lock) {
            exception = (Exception)object.error;
        }
        Log.e("HonorMessageService", "handle message failed.", exception);
        // Whether or not the error is a JSONException, the method ends here after logging.
        if (exception instanceof JSONException) return;
    }

    /**
     * payload holds the one thread allowed to make calls, and identity comparison with the current
     * thread decides the outcome. Throwing Error rather than an Exception means ordinary catch
     * (Exception) blocks do not swallow the violation.
     */
    public void checkThread() {
        if ((Thread)this.payload != Thread.currentThread()) {
            throw new Error("All QuickJS methods must be called on the same thread. Invalid QuickJS thread access: current thread is " + Thread.currentThread() + " while the locker has thread " + (Thread)this.payload);
        }
    }

    public HttpClient getRequester() {
        HttpClient iHttpRequester = (HttpClient)this.payload;
        // Fails fast with IllegalArgumentException when no requester was placed in payload,
        // instead of returning null to the caller.
        if (iHttpRequester == null) {
            throw new IllegalArgumentException("\u8bf7\u521d\u59cb\u5316IHttpRequester");
        }
        return iHttpRequester;
    }

    /**
     * Moves a web view out of FileStore's registries and records the detached key under the view
     * that owned it. Example: if FileStore's activity map holds A to [V1, V2] and key "k" maps to
     * V2, afterwards A maps to [V1] there, and this instance's map holds A to ["k"]. A null or
     * empty key returns null without taking FileStore's lock.
     */
    public MKWebView detachWebView(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        MKWebView owner = null;
        FileStore instance = FileStore.getInstance();
        MKWebView mKWebView;
        // All FileStore maps are changed under the FileStore instance lock, so the three removals
        // and cleanup happen together with respect to other code using that lock.
        synchronized (instance) {
            mKWebView = (MKWebView)((HashMap)instance.payload).remove(key);
            if (mKWebView != null) {
                ((HashMap)instance.pathB).remove(mKWebView);
                // find the web view that had the detached one in its list
                for (MKWebView candidate : (Set<MKWebView>)((HashMap)instance.activity).keySet()) {
                    ArrayList list = (ArrayList)((HashMap)instance.activity).get(candidate);
                    if (list != null && !list.isEmpty() && list.remove(mKWebView)) {
                        owner = candidate;
                        break;
                    }
                }
                // cleanup runs only when a view was actually removed for the key.
                instance.cleanup();
            }
        }
        // When no list contained the view, owner stays null and nothing is recorded, but the
        // removed view is still returned.
        if (owner != null && mKWebView != null) {
            HashMap map = (HashMap)this.payload;
            ArrayList list = (ArrayList)map.get(owner);
            if (list == null) {
                list = new ArrayList<>();
                map.put(owner, list);
            }
            list.add(key);
        }
        return mKWebView;
    }

    public SharedPreferences getPreferences() {
        // payload is the Lazy built by the int constructor with type 1; the first getValue runs
        // the factory and later calls return the same cached SharedPreferences.
        return (SharedPreferences)((Lazy)this.payload).getValue();
    }

    @Override
    public void onADClicked() {
        // Each event is sent as a SparseArray whose key -99999987 holds an event code and key
        // -99999985 a class token; the splash path sends 1009 for a click and the other path
        // 60004.
        switch (this.type) {
            case 6: {
                MediationApiLog.i("TMe", "GdtSplashLoader onADClicked");
                SplashAdHolder holder = (SplashAdHolder) this.payload;
                // With no mGMAd listener the click is dropped silently.
                if (holder.mGMAd != null) {
                    SparseArray<Object> array = new SparseArray<>();
                    array.put(-99999987, 1009);
                    array.put(-99999985, Void.class);
                    holder.mGMAd.apply(array);
                }
                return;
            }
            default: {
                AdLogger.log("onADClicked");
                // If adHolder is still null, for example before onADLoaded created it, the event
                // is dropped.
                NativeAdHolder adHolder = ((PushApiSetup)this.payload).adHolder;
                if (adHolder != null && adHolder.callback != null) {
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60004);
                    array.put(-99999985, Void.class);
                    adHolder.callback.apply(array);
                }
                return;
            }
        }
    }

    @Override
    public void onADDismissed() {
        // Same shape as onADClicked, with event code 1011 on the splash path and 60013 otherwise.
        switch (this.type) {
            case 6: {
                MediationApiLog.i("TMe", "GdtSplashLoader onADDismissed");
                SplashAdHolder holder = (SplashAdHolder) this.payload;
                if (holder.mGMAd != null) {
                    SparseArray<Object> array = new SparseArray<>();
                    array.put(-99999987, 1011);
                    array.put(-99999985, Void.class);
                    holder.mGMAd.apply(array);
                }
                return;
            }
            default: {
                AdLogger.log("onADDismissed");
                NativeAdHolder adHolder = ((PushApiSetup)this.payload).adHolder;
                if (adHolder != null && adHolder.callback != null) {
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60013);
                    array.put(-99999985, Void.class);
                    adHolder.callback.apply(array);
                }
                return;
            }
        }
    }

    @Override
    public void onADExposure() {
        // Same shape as onADClicked, with event code 1008 on the splash path and 60009 otherwise.
        switch (this.type) {
            case 6: {
                MediationApiLog.i("TMe", "GdtSplashLoader onADExposure");
                SplashAdHolder holder = (SplashAdHolder) this.payload;
                if (holder.mGMAd != null) {
                    SparseArray<Object> array = new SparseArray<>();
                    array.put(-99999987, 1008);
                    array.put(-99999985, Void.class);
                    holder.mGMAd.apply(array);
                }
                return;
            }
            default: {
                AdLogger.log("onADExposure");
                NativeAdHolder adHolder = ((PushApiSetup)this.payload).adHolder;
                if (adHolder != null && adHolder.callback != null) {
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60009);
                    array.put(-99999985, Void.class);
                    adHolder.callback.apply(array);
                }
                return;
            }
        }
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        switch (this.type) {
            case 6: {
                MediationApiLog.i("TMe", "GdtSplashLoader onADLoaded");
                // expireTimestamp is compared against elapsedRealtime, so it is taken as being on
                // that clock. Example: expiry 50000 and now 48500 leave 1500, above 1000, so the
                // load succeeds; at now 49200 only 800 remain and the load is reported as failed.
                long remaining = expireTimestamp - SystemClock.elapsedRealtime();
                SplashAdHolder holder = (SplashAdHolder) this.payload;
                if (holder.ad != null && remaining > 1000L) {
                    StringBuilder builder;
                    // Client bidding records the eCPM as the price, mapping -1 to 0.0; multi
                    // bidding records the eCPM level tag instead; with neither, no price is set
                    // but success is still reported.
                    if (holder.adLoader.isClientBidding()) {
                        holder.setCpm(holder.ad.getECPM() != -1 ? holder.ad.getECPM() : 0.0);
                        builder = new StringBuilder("GdtSplashLoader GDT_clientBidding splash \u8fd4\u56de\u7684 cpm\u4ef7\u683c\uff1a");
                        builder.append(holder.ad.getECPM());
                        MediationApiLog.i("TMe", builder.toString());
                    } else if (holder.adLoader.isMultiBidding()) {
                        holder.setLevelTag(holder.ad.getECPMLevel());
                        builder = new StringBuilder("GdtSplashLoader GDT_\u591a\u9636\u5e95\u4ef7 splash \u8fd4\u56de\u7684 \u4ef7\u683c\u6807\u7b7e\uff1a");
                        builder.append(holder.ad.getECPMLevel());
                        MediationApiLog.i("TMe", builder.toString());
                    }
                    holder.adLoader.notifyAdSuccess(holder, holder.mGMAd);
                } else {
                    // Reached when the ad object is null or 1000 ms or less remain; code 80001 is
                    // reported with a fixed message.
                    holder.adLoader.notifyAdFailed(80001, "\u6682\u65e0\u5e7f\u544a");
                }
                return;
            }
            default: {
                AdLogger.log("onADLoaded expireTimestamp = " + expireTimestamp);
                PushApiSetup setup = (PushApiSetup)this.payload;
                if (setup.callback != null) {
                    // The NativeAdHolder is created once, on the first load that has a callback,
                    // and reused by later loads and by the click, dismiss and exposure events.
                    if (setup.adHolder == null) {
                        SplashAD splashAd = setup.splashAd;
                        NativeAdHolder adHolder = new NativeAdHolder(1);
                        adHolder.splashAd = splashAd;
                        adHolder.AD_PLAY_IMPRESSION = setup;
                        setup.adHolder = adHolder;
                    }
                    // The message carries event code 60000, null at -99999985, the holder at key
                    // 50005 and the expiry timestamp at key 50012.
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60000);
                    array.put(-99999985, null);
                    array.put(50005, setup.adHolder);
                    array.put(50012, expireTimestamp);
                    setup.callback.apply(array);
                }
                return;
            }
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Ticks are only logged on the splash path and never forwarded.
        switch (this.type) {
            case 6:
                MediationApiLog.i("TMe", "GdtSplashLoader onADTick");
                return;
            default:
                return;
        }
    }

    @Override
    public void onNoAD(AdError error) {
        switch (this.type) {
            case 6: {
                SplashAdHolder holder = (SplashAdHolder) this.payload;
                if (error != null) {
                    MediationApiLog.i("TMe", "GdtSplashLoader onNoAD err_code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
                    // Error codes 4004 and 4005 do not fail the load; they go to mGMAd as event
                    // 1017 with the code at key 8014 and the message at key 8015, and are dropped
                    // if mGMAd is null.
                    if (error.getErrorCode() != 4004 && error.getErrorCode() != 4005) {
                        holder.adLoader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
                    } else {
                        SparseArray<Object> array = new SparseArray<>();
                        array.put(-99999987, 1017);
                        array.put(-99999985, Void.class);
                        array.put(8014, error.getErrorCode());
                        array.put(8015, error.getErrorMsg());
                        if (holder.mGMAd != null) {
                            holder.mGMAd.apply(array);
                        }
                    }
                } else {
                    // A null error still fails the load, using code 80001 and a fixed message.
                    MediationApiLog.i("TMe", "GdtSplashLoader onNoAD ");
                    holder.adLoader.notifyAdFailed(80001, "\u6682\u65e0\u5e7f\u544a");
                }
                return;
            }
            default: {
                AdLogger.log("onNoAD adError = " + error);
                PushApiSetup setup = (PushApiSetup) this.payload;
                if (setup.callback != null) {
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60001);
                    array.put(-99999985, null);
                    // The error, possibly null, is wrapped in an AdErrorHolder at key 50006 under
                    // event code 60001.
                    array.put(50006, new AdErrorHolder(error));
                    setup.callback.apply(array);
                }
                return;
            }
        }
    }

    @Override
    public void onVideoCached(NativeExpressADView view) {
    }

    /**
     * Unlike the other AdCallback events, a click is forwarded through notifyClicked rather than
     * as a SparseArray message.
     */
    @Override
    public void onVideoClicked() {
        AdLogger.log("onVideoCompleted");
        ((AdCallback) this.payload).notifyClicked();
    }

    @Override
    public void onVideoInit(NativeExpressADView view) {
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading(NativeExpressADView view) {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady(NativeExpressADView view, long videoDuration) {
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError error) {
        NativeVideoHolder holder = (NativeVideoHolder) this.payload;
        // A null error is replaced by code 80004 with a fixed message, so the holder always
        // receives a code and a message.
        if (error != null) {
            holder.notifyOnVideoError(error.getErrorCode(), error.getErrorMsg());
            return;
        }
        holder.notifyOnVideoError(80004, "aderror is null");
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped and a toast shown, and no refresh is attempted.
        boolean networkAvailable = NetworkTypeUtil.isNetworkAvailable();
        MKWebViewWrapper wrapper = (MKWebViewWrapper) this.payload;
        if (!networkAvailable) {
            wrapper.getBinding().swipeRefresh.setRefreshing(false);
            ToastUtil.show("\u7f51\u7edc\u5f02\u5e38");
            return;
        }
        // When a refresh callback name is set, it is invoked in the web view with null arguments
        // and the spinner is left running here; if the web view is null nothing happens and the
        // spinner also stays on.
        if (!TextUtils.isEmpty(wrapper.getSwipeRefreshCallback())) {
            MKWebView mkWebView = wrapper.getMkWebView();
            if (mkWebView != null) {
                mkWebView.invokeCallback(wrapper.getSwipeRefreshCallback(), null);
            }
            return;
        }
        // Without a callback name nothing can refresh, so the spinner is stopped at once.
        wrapper.getBinding().swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onVideoStart(NativeExpressADView view) {
        ((NativeVideoHolder) this.payload).notifyOnVideoStart();
    }

    @Override
    public void onVideoPause(NativeExpressADView view) {
        NativeVideoHolder holder = (NativeVideoHolder) this.payload;
        holder.notifyOnVideoPause();
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView view) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView view) {
    }

    /**
     * Forwards event code 60018 only when a callback is registered; pause, resume and completion
     * below follow the same pattern with 60019, 60020 and 60005.
     */
    @Override
    public void onVideoStart() {
        AdLogger.log("onVideoStart");
        AdCallback adCallback = (AdCallback) this.payload;
        if (adCallback.callback != null) {
            SparseArray array = new SparseArray<>();
            array.put(-99999987, 60018);
            array.put(-99999985, Void.class);
            adCallback.callback.apply(array);
        }
    }

    @Override
    public void onVideoPause() {
        AdLogger.log("onVideoPause");
        AdCallback adCallback = (AdCallback) this.payload;
        if (adCallback.callback != null) {
            SparseArray array = new SparseArray<>();
            array.put(-99999987, 60019);
            array.put(-99999985, Void.class);
            adCallback.callback.apply(array);
        }
    }

    @Override
    public void onVideoResume() {
        AdLogger.log("onVideoResume");
        AdCallback adCallback = (AdCallback) this.payload;
        if (adCallback.callback != null) {
            SparseArray array = new SparseArray<>();
            array.put(-99999987, 60020);
            array.put(-99999985, Void.class);
            adCallback.callback.apply(array);
        }
    }

    @Override
    public void onVideoComplete(NativeExpressADView view) {
        ((NativeVideoHolder) this.payload).notifyOnVideoComplete();
    }

    @Override
    public void onVideoCompleted() {
        AdLogger.log("onVideoCompleted");
        AdCallback adCallback = (AdCallback) this.payload;
        if (adCallback.callback != null) {
            SparseArray array = new SparseArray<>();
            array.put(-99999987, 60005);
            array.put(-99999985, Void.class);
            adCallback.callback.apply(array);
        }
    }

    @Override
    public void onVideoError(AdError error) {
        // Like the other video events, but with code 60010 and the error, possibly null, wrapped
        // at key 50006.
        AdLogger.log("onVideoError adError = " + error);
        AdCallback adCallback = (AdCallback) this.payload;
        if (adCallback.callback != null) {
            SparseArray array = new SparseArray<>();
            array.put(-99999987, 60010);
            array.put(-99999985, Void.class);
            array.put(50006, new AdErrorHolder(error));
            adCallback.callback.apply(array);
        }
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads from both creating one. Type
     * 0 gives it a HashMap payload.
     */
    public static AdCallbackHub getDefaultInstance() {
        if (defaultInstance == null) {
            synchronized (AdCallbackHub.class) {
                if (defaultInstance == null) {
                    defaultInstance = new AdCallbackHub(0);
                }
            }
        }

        return defaultInstance;
    }

    /**
     * The whole method is synchronized, so every call takes the class lock; the instance has type
     * 4 and a null payload.
     */
    public static synchronized AdCallbackHub getSecondaryInstance() {
        if (secondaryInstance == null) {
            secondaryInstance = new AdCallbackHub(4, false);
        }
        return secondaryInstance;
    }

    /**
     * Binds any payload; the caller must pair the type with a payload of the class the called
     * methods cast to, for example a SplashAdHolder with type 6.
     */
    public AdCallbackHub(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    public AdCallbackHub(int type) {
        this.type = type;
        // Type 1 gets a Lazy wrapping CacheSharedPrefsFactory.instance for getPreferences; every
        // other type, including 0 from getDefaultInstance, gets a fresh empty HashMap.
        switch (type) {
            case 1:
                this.payload = LazyKt.lazy(CacheSharedPrefsFactory.instance);
                return;
            default:
                this.payload = new HashMap<>();
                return;
        }
    }
}
