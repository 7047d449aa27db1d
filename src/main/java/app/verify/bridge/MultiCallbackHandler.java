/*
 * Acts as a single callback object for ad events, face-verification network requests, OCR dialogs,
 * device-id storage, a web page loading overlay, pull-to-refresh, HTTP responses and an item pool.
 * Each instance holds an int `kind` and an untyped `target`, and every method casts `target` to
 * the type it needs, so one instance is only usable for the callbacks that match what was stored.
 * The reward video callbacks branch on `kind` and pack events into SparseArrays for a downstream
 * callback. Each method that calls PopNetHelper.e first copies host, key and secret from the
 * `target` NetworkEnv into PopNetHelper's static fields, picks an API name, optionally logs the
 * parameters, then hands off the request with a result callback.
 */
package app.verify.bridge;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.face.network.PopNetHelper;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.dtf.face.api.IDTUICallBack;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;
import com.dtf.face.network.model.NetworkEnv;
import com.dtf.face.ocr.ui.Fragment.OCRContentFragment;
import com.dtf.face.utils.LogUtils;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import ad.bridge.DeviceInfoCallback;
import app.context.AppContext;
import app.log.AdLogger;
import app.io2.Base64Util;
import app.security.SecurityDeviceBridge;
import app.strings.CommonUtils;
import app.swiperefresh.OnRefreshListener;
import app.ui.enhance.EnhanceView;
import app.ui.enhance.LoadingEnhanceView;
import app.util.PayCommonUtils;
import app.util2.ResultListener;
import app.util3.AppSdkHelper;
import app.util3.Defaults;
import app.util3.DeviceInfoCollector;
import app.worker3.ExpressAdWrapper;
import app.worker3.RewardAdWrapper;
import Strings.ByteStringDecoder;
import callbacks.IndexedCallback;
import deviceid.ItemSource;
import deviceid.RegistryException;
import dialogs.DialogUtils;
import faceapi.ApiCallbackProvider;
import faceapi.InitCallback;
import faceapi.OcrCallback;
import faceapi.OssUploadResult;
import faceapi.VerifyCallback;
import faceapi.VerifyPlainCallback;
import gdt.AdErrorHolder;
import gdt.NativeAdHolder;
import gdtad.NativeAdLoader;
import gdtad.RewardVideoSlot;
import gdt.RewardVideoState;
import http.ResponseCallback;
import images.ImageItem;
import images.ImageManager;
import messages.MessageCallback;
import pushcore.NetworkUtils;
import ossupload.AppInstallChecker;
import pag.texture.CallbackHolder;
import pool.PoolItem;
import session.VerifySession;
import text.StringUtils;
import threads.ThreadCheck;
import toast.ToastUtil;
import app.udid.OpenUdidStore;
import values.ValueSource;
import verify.ValidateParams;
import verify.ValidateParams.OcrInfo;
import webview.helpers.BrowserPage;
import zim.ZimValidateCallback;

/**
 * A method's behaviour depends on three things: which interface method was called, `kind` for the
 * methods that switch on it, and the runtime type of `target`. The casts are not checked, so
 * calling a method whose expected target type does not match throws ClassCastException.
 */
public final class MultiCallbackHandler
        implements IDTUICallBack.MessageBoxCallBack,
                   ItemSource,
                   NativeADMediaListener,
                   RewardVideoADListener,
                   ValueSource,
                   ResultListener,
                   Callback,
                   NativeADUnifiedListener,
                   ApiCallbackProvider,
                   OnRefreshListener,
                   MessageCallback {
    public static MultiCallbackHandler instance;

    /**
     * Fixed at construction. In every reward video callback that switches on it, 6 selects the
     * RewardAdWrapper branch and any other value selects the RewardVideoSlot branch. The Context
     * constructor sets 0 and the no-arg constructor sets 0x11.
     */
    public final int kind;
    /**
     * Receiver of the callbacks. It is a NetworkEnv for the submit and upload methods, an
     * OpenUdidStore for device-id storage, a Context for the provider lookup, and an ArrayDeque of
     * PoolItem for pooling. updateEnv can replace it with a new NetworkEnv after construction.
     */
    public Object target;

    /**
     * Leaves `target` null. submitInit tolerates this by returning early, but the other methods
     * that read `target` need it assigned first.
     */
    public MultiCallbackHandler(int arg) {
        kind = arg;
    }

    private final void unusedHook() {}

    /**
     * Both branches use the same two keys: -99999987 carries an event code and -99999985 carries
     * Void.class. The codes are 60004 for the default branch and 8115 for kind 6. A missing
     * receiver drops the event silently.
     */
    @Override
    public void onADClick() {
        switch (this.kind) {
            default:
                {
                    AdLogger.log("");
                    // The slot's state only exists after onADLoad or onVideoCached has run. Until
                    // then this event is discarded.
                    RewardVideoState state = ((RewardVideoSlot) this.target).state;
                    if (state == null || state.callback == null) return;
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60004); array.put(-99999985, Void.class);
                    state.callback.apply(array);
                    break;
                }
            case 6:
                {
                    RewardAdWrapper wrapper = (RewardAdWrapper) this.target;
                    if (wrapper.sender == null) return;
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 8115); array.put(-99999985, Void.class);
                    wrapper.sender.apply(array);
                    break;
                }
        }
    }

    /**
     * Follows the same pattern as onADClick, with code 60006 for the default branch and 8116 for
     * kind 6.
     */
    @Override
    public void onADClose() {
        switch (this.kind) {
            default:
                {
                    AdLogger.log("");
                    RewardVideoState state = ((RewardVideoSlot) this.target).state;
                    if (state == null || state.callback == null) return;
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60006); array.put(-99999985, Void.class);
                    state.callback.apply(array);
                    break;
                }
            case 6:
                {
                    RewardAdWrapper wrapper = (RewardAdWrapper) this.target;
                    if (wrapper.sender == null) return;
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 8116); array.put(-99999985, Void.class);
                    wrapper.sender.apply(array);
                    break;
                }
        }
    }

    @Override
    public void onADExpose() {
        switch (this.kind) {
            default:
                return;
        }
    }

    /**
     * The default branch reports load to the slot's own callback rather than to the state's
     * callback, because the state may not exist yet. It puts 60000 under -99999987, null under
     * -99999985, and the state object under 50005.
     */
    @Override
    public void onADLoad() {
        switch (this.kind) {
            default:
                {
                    AdLogger.log("");
                    RewardVideoSlot videoSlot = (RewardVideoSlot) this.target;
                    if (videoSlot.callback == null) return;
                    // The state is created once and then reused by onVideoCached, so both events
                    // hand the same RewardVideoState to the caller. That state's callback later
                    // receives show, click, close and reward events.
                    if (videoSlot.state == null) {
                        RewardVideoAD rewardVideoAD = videoSlot.rewardVideoAd;
                        RewardVideoState state = new RewardVideoState(1);
                        state.target = rewardVideoAD;
                        videoSlot.state = state;
                    }
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60000);
                    array.put(-99999985, null);
                    array.put(50005, videoSlot.state);
                    videoSlot.callback.apply(array);
                    break;
                }
            case 6:
                {
                    RewardAdWrapper wrapper = (RewardAdWrapper) this.target;

                    if (wrapper.ad != null) {
                        // The bidding mode decides what price data is attached before success is
                        // reported. Client bidding stores the ECPM, with -1 replaced by 0.0.
                        // Multi-bidding stores the ECPM level. Server bidding only queries the
                        // mode and sets nothing.
                        if (wrapper.bridge.isClientBidding()) {
                            wrapper.setCpm(wrapper.ad.getECPM() != -1 ? wrapper.ad.getECPM() : 0.0);
                        } else if (wrapper.bridge.isMultiBidding()) {
                            wrapper.setLevelTag(wrapper.ad.getECPMLevel());
                        } else {
                            wrapper.bridge.isServerBidding();
                        }
                        wrapper.bridge.notifyAdSuccess(wrapper, wrapper.sender);
                    } else {
                        // If the load callback arrives without an ad object, it is reported as a
                        // failure with code 80001.
                        wrapper.bridge.notifyAdFailed(80001, "load\u6210\u529f\u4f46\u5e7f\u544a\u4e3a\u7a7a");
                    }
                    break;
                }
        }
    }

    /**
     * Same shape as onADClick, with code 60002 for the default branch and 8230 for kind 6.
     */
    @Override
    public void onADShow() {
        switch (this.kind) {
            default:
                {
                    AdLogger.log("");
                    RewardVideoState state = ((RewardVideoSlot) this.target).state;
                    if (state == null || state.callback == null) return;
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60002); array.put(-99999985, Void.class);
                    state.callback.apply(array);
                    break;
                }
            case 6:
                {
                    RewardAdWrapper wrapper = (RewardAdWrapper) this.target;
                    if (wrapper.sender == null) return;
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 8230); array.put(-99999985, Void.class);
                    wrapper.sender.apply(array);
                    break;
                }
        }
    }

    /**
     * The default branch adds the reward map under 50010 with code 60007. The kind 6 branch sends
     * code 8231 with TRUE under 8017, the ad's reward amount under 8018, its reward name under
     * 8019 and the map under 8020.
     */
    @Override
    public void onReward(Map map) {
        switch (this.kind) {
            default:
                {
                    AdLogger.log("adn onReward map = " + map);
                    RewardVideoState state = ((RewardVideoSlot) this.target).state;
                    if (state == null || state.callback == null) return;
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60007); array.put(-99999985, Void.class);
                    array.put(50010, map);
                    state.callback.apply(array);
                    break;
                }
            case 6:
                {
                    RewardAdWrapper wrapper = (RewardAdWrapper) this.target;
                    if (wrapper.sender == null) return;
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 8231); array.put(-99999985, Void.class);
                    array.put(8017, Boolean.TRUE);
                    array.put(8018, wrapper.ad.getRewardAmount());
                    array.put(8019, wrapper.ad.getRewardName());
                    array.put(8020, map);
                    wrapper.sender.apply(array);
                    break;
                }
        }
    }

    /**
     * Like onADLoad, the default branch creates the state if needed and sends 60003 with the state
     * under 50005. The kind 6 branch forwards to notifyAdCache with -1 and an empty message,
     * without checking the sender for null.
     */
    @Override
    public void onVideoCached() {
        switch (this.kind) {
            default:
                {
                    AdLogger.log("");
                    RewardVideoSlot videoSlot = (RewardVideoSlot) this.target;
                    if (videoSlot.callback == null) return;
                    if (videoSlot.state == null) {
                        RewardVideoAD rewardVideoAD = videoSlot.rewardVideoAd;
                        RewardVideoState state = new RewardVideoState(1);
                        state.target = rewardVideoAD;
                        videoSlot.state = state;
                    }
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60003);
                    array.put(-99999985, null);
                    array.put(50005, videoSlot.state);
                    videoSlot.callback.apply(array);
                    break;
                }
            case 6:
                {
                    RewardAdWrapper wrapper = (RewardAdWrapper) this.target;
                    wrapper.bridge.notifyAdCache(wrapper.sender, -1, "");
                    break;
                }
        }
    }

    /**
     * The default branch reports to the slot callback because no state need exist on failure. It
     * sends 60001 and wraps the error in an AdErrorHolder under 50006. The kind 6 branch turns a
     * null error into code 80001.
     */
    @Override
    public void onError(AdError adError) {
        switch (this.kind) {
            default:
                {
                    AdLogger.log("" + adError);
                    RewardVideoSlot videoSlot = (RewardVideoSlot) this.target;
                    if (videoSlot.callback == null) return;
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60001);
                    array.put(-99999985, null);
                    array.put(50006, new AdErrorHolder(adError));
                    videoSlot.callback.apply(array);
                    break;
                }
            case 6:
                {
                    RewardAdWrapper wrapper = (RewardAdWrapper) this.target;

                    if (adError != null) {
                        wrapper.bridge.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                    } else {
                        wrapper.bridge.notifyAdFailed(80001, "error is null");
                    }
                    break;
                }
        }
    }

    /**
     * Same shape as onADClick, with code 60005 for the default branch and 8118 for kind 6.
     */
    @Override
    public void onVideoComplete() {
        switch (this.kind) {
            default:
                {
                    AdLogger.log("");
                    RewardVideoState state = ((RewardVideoSlot) this.target).state;
                    if (state == null || state.callback == null) return;
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 60005); array.put(-99999985, Void.class);
                    state.callback.apply(array);
                    break;
                }
            case 6:
                {
                    RewardAdWrapper wrapper = (RewardAdWrapper) this.target;
                    if (wrapper.sender == null) return;
                    SparseArray array = new SparseArray<>();
                    array.put(-99999987, 8118); array.put(-99999985, Void.class);
                    wrapper.sender.apply(array);
                    break;
                }
        }
    }

    /**
     * Does not switch on `kind`, so the target must be an ExpressAdWrapper. A null error is
     * reported as code 80004.
     */
    @Override
    public void onVideoError(AdError adError) {
        MediationNativeAd ad = (ExpressAdWrapper) this.target;
        if (adError != null) {
            ad.notifyOnVideoError(adError.getErrorCode(), adError.getErrorMsg());
            return;
        }
        ad.notifyOnVideoError(80004, "error is null");
    }

    @Override
    public void onVideoLoaded(int n) {
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public void onVideoInit() {
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public void onVideoLoading() {
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public void onVideoReady() {
        switch (this.kind) {
            default:
                return;
        }
    }

    /**
     * Passes straight through to the express ad wrapper. This works the same way as onVideoPause,
     * onVideoResume, onVideoClicked and onVideoCompleted.
     */
    @Override
    public void onVideoStart() {
        ((ExpressAdWrapper) this.target).notifyOnVideoStart();
    }

    @Override
    public void onVideoStop() {
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public void onVideoPause() {
        ((ExpressAdWrapper) this.target).notifyOnVideoPause();
    }

    @Override
    public void onVideoResume() {
        ((ExpressAdWrapper) this.target).notifyOnVideoResume();
    }

    /**
     * Saves each log line locally when logging is on, then sends the whole list as JSON to the
     * UploadDeviceInfos API.
     */
    @Override
    public boolean uploadLogs(Map map, APICallback apiCallback) {
        List list = (List) map.get("logs");
        try {
            if (LogUtils.needLog()) {
                try {
                    for (String line : (List<String>) list) {
                        // Each line is split on commas, and field 15 becomes the save tag. A line
                        // with fewer than 16 fields throws, which ends the loop, and the exception
                        // is recorded; later lines are not saved. A null list fails the same way.
                        LogUtils.save(VerifySession.getInstance().certifyId, line.split(",")[15], line);
                    }
                }
                catch (Throwable throwable) {
                    RecordService.getInstance().recordException(throwable);
                }
            }
        }
        catch (Throwable throwable) {}
        HashMap params = new HashMap<>();
        params.put("", "ALIYUN_CLOUD_AUTH");
        params.put("AppVersion", "");
        String uploadInfos = "";
        // If serialisation throws, UploadInfos is sent as the empty string rather than the request
        // being skipped.
        try {
            uploadInfos = JSON.toJSONString(list);
        }
        catch (Throwable throwable) {}
        params.put("UploadInfos", uploadInfos);
        NetworkEnv env = (NetworkEnv) this.target;
        // These static fields are overwritten on every request, so they always reflect the env of
        // the most recent caller.
        PopNetHelper.c = env.safHost;
        PopNetHelper.a = env.appKey;
        PopNetHelper.b_3 = env.appSecret;
        // The original map is passed along with apiCallback into CallbackHolder kind 4. The method
        // returns true on every path that reaches this point.
        PopNetHelper.e(env, "UploadDeviceInfos", "", params, new CallbackHolder(4, apiCallback, map));
        return true;
    }

    /**
     * Only notifies the OCR callback when one is set; otherwise the OK action does nothing.
     */
    @Override
    public void onOK() {
        OCRContentFragment fragment = (OCRContentFragment) this.target;
        if (fragment.iOCRCallback != null) {
            fragment.iOCRCallback.onExit();
        }
    }

    @Override
    public void onCancel() {
        DialogUtils.dismissDialog(4, ((OCRContentFragment) this.target).commonDialog);
    }

    /**
     * Uses the same "device_id" key that getDeviceId reads back.
     */
    @Override
    public void saveDeviceId(Object object) {
        String deviceId = (String) object;
        ((OpenUdidStore) this.target).put("device_id", deviceId);
    }

    /**
     * Only a NetworkEnv value replaces the target. A missing key or any other type leaves the
     * current env in place.
     */
    @Override
    public void updateEnv(Context context, HashMap map) {
        Object object = map.get("networkEnv");
        if (object != null && object instanceof NetworkEnv) {
            this.target = (NetworkEnv) object;
        }
    }

    /**
     * A null list returns without calling back, but an empty list produces a 60000 event with an
     * empty result list. Each ad is wrapped in a NativeAdHolder that starts inactive and has its
     * own IndexedCallback of kind 10.
     */
    @Override
    public void onADLoaded(List list) {
        AdLogger.log("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
        NativeAdLoader loader = (NativeAdLoader) this.target;
        if (loader.callback == null) return;
        if (list == null) return;
        SparseArray array = new SparseArray<>();
        array.put(-99999987, 60000);
        array.put(-99999985, null);
        ArrayList result = new ArrayList<>(list.size());
        for (NativeUnifiedADData adData : (List<NativeUnifiedADData>) list) {
            NativeAdHolder holder = new NativeAdHolder();
            holder.active = false;
            holder.listener = new IndexedCallback(holder, 10);
            holder.data = adData;
            result.add(holder);
        }
        array.put(50015, result);
        loader.callback.apply(array);
    }

    /**
     * Uses the same code 60001 and error key 50006 as the reward video error path, so callers can
     * treat both failures alike.
     */
    @Override
    public void onNoAD(AdError adError) {
        AdLogger.log("" + adError);
        NativeAdLoader loader = (NativeAdLoader) this.target;
        if (loader.callback == null) return;
        SparseArray array = new SparseArray<>();
        array.put(-99999987, 60001);
        array.put(-99999985, null);
        array.put(50006, new AdErrorHolder(adError));
        loader.callback.apply(array);
    }

    /**
     * Builds the device-init request and returns true in all cases. This includes a null target,
     * in which case no request is sent.
     */
    @Override
    public boolean submitInit(Map map, APICallback apiCallback) {
        String certifyId = (String) map.get("");
        String metaInfo = (String) map.get("metaInfo");
        String deviceToken = (String) map.get("deviceToken");
        HashMap params = new HashMap<>();
        if (this.target == null) return true;
        // The device token is optional: an empty or null token is left out rather than sent blank.
        if (!TextUtils.isEmpty(deviceToken)) {
            params.put("DeviceToken", deviceToken);
        }
        params.put("CertifyId", certifyId);
        params.put("MetaInfo", metaInfo);
        NetworkEnv env = (NetworkEnv) this.target;
        PopNetHelper.c = env.safHost;
        PopNetHelper.a = env.appKey;
        PopNetHelper.b_3 = env.appSecret;
        String apiName;
        // PopNetHelper.d decides the variant. When it is false, the request goes to
        // InitDeviceSecurity with an AppVersion field; otherwise it goes to InitDevice.
        if (!PopNetHelper.d(certifyId)) {
            params.put("AppVersion", "");
            apiName = "InitDeviceSecurity";
        } else {
            apiName = "InitDevice";
        }
        // The start time goes into InitCallback, presumably for timing, and is captured just
        // before dispatch.
        long startTime = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(certifyId, apiName, params.toString());
            }
        }
        catch (Throwable throwable) {}
        PopNetHelper.e((NetworkEnv) this.target, apiName, "", params, new InitCallback(certifyId, startTime, apiName, apiCallback));
        return true;
    }

    /**
     * Uploads a file using the OSSConfig in the map. It returns false, after reporting "NULL" to
     * the callback if there is one, when the config is missing or of the wrong type.
     */
    @Override
    public boolean uploadOss(HashMap hashMap, APICallback apiCallback) {
        if (!hashMap.containsKey("ossConfig")) {
            if (apiCallback == null) return false;
            apiCallback.onError(null, "NULL", null);
            return false;
        }
        Object object = hashMap.get("ossConfig");
        if (object instanceof OSSConfig) {
            OSSConfig ossConfig = (OSSConfig) object;
            String fileName = (String) hashMap.get("fileName");
            byte[] fileContent = (byte[]) hashMap.get("fileContent");
            // The upload result is returned directly by this call, so the callback is invoked in
            // this method rather than later.
            OssUploadResult result = AppInstallChecker.uploadToOss(ossConfig.OssEndPoint, ossConfig.AccessKeyId, ossConfig.AccessKeySecret, ossConfig.SecurityToken, ossConfig.BucketName, fileName, fileContent);
            // After an upload attempt the method returns true whether it succeeded or not; the
            // outcome is passed only through onSuccess or onError.
            if (apiCallback == null) return true;
            if (result.success) {
                apiCallback.onSuccess(null);
                return true;
            }
            apiCallback.onError(null, (String) result.message, null);
            return true;
        }
        if (apiCallback == null) return false;
        apiCallback.onError(null, "NULL", null);
        return false;
    }

    /**
     * A null or empty string gives false; any non-String argument throws on the cast.
     */
    @Override
    public boolean isNonEmpty(Object object) {
        return !TextUtils.isEmpty((String) object);
    }

    /**
     * Showing the overlay requires the target to be a LoadingEnhanceView. Hiding only needs an
     * EnhanceView, and a null target makes either path a no-op.
     */
    public void toggleLoading(boolean show) {
        if (show) {
            EnhanceView enhanceView = (EnhanceView) this.target;
            if (enhanceView == null) return;
            LoadingEnhanceView loadingView = (LoadingEnhanceView) enhanceView;
            AppSdkHelper.logInfo(loadingView.getTAG(), "showLoading");
            // Visibility 0 is VISIBLE and 8 is GONE. The background colour is applied only when
            // the view goes from hidden to shown.
            if (loadingView.getVisibility() != 0) {
                loadingView.setVisibility(0);
                loadingView.setBackgroundColor(loadingView.getResources().getColor(2131100403));
            }
            View closeButton = loadingView.closeButton;
            // The condition reduces to hiding the close button only when it exists and is not
            // already gone.
            if ((closeButton == null || closeButton.getVisibility() != 8) && closeButton != null) {
                closeButton.setVisibility(8);
            }
            View overtimeLayout = loadingView.overtimeLayout;
            if (overtimeLayout.getVisibility() != 8) {
                overtimeLayout.setVisibility(8);
            }
            View loadingLayout = loadingView.loadingLayout;
            if (loadingLayout.getVisibility() != 0) {
                loadingLayout.setVisibility(0);
            }
            // The spin animation is loaded and restarted on every show call, even if the overlay
            // was already visible.
            Animation animation = AnimationUtils.loadAnimation(loadingView.getContext(), 2130772060);
            loadingView.loadingImage.startAnimation(animation);
            return;
        }
        EnhanceView enhanceView = (EnhanceView) this.target;
        if (enhanceView != null) {
            enhanceView.hideLoading();
        }
    }

    /**
     * Showing the white screen swaps the web view for the overtime layout. Hiding it stops the
     * spinner, hides this whole view and makes the web view visible again.
     */
    public void toggleWhiteScreen(String url, String title, boolean show) {
        if (show) {
            // A null url always reaches the white screen. A non-null url must pass both suffix
            // checks, or the call returns without changing anything.
            if (url != null && !StringUtils.endsWith(url, ".html", false) && !StringUtils.endsWith(url, "", false)) {
                return;
            }
            LoadingEnhanceView loadingEnhanceView = (LoadingEnhanceView) this.target;
            AppSdkHelper.logInfo(loadingEnhanceView.getTAG(), "showWhiteScreen");
            View closeButton = loadingEnhanceView.closeButton;
            if ((closeButton == null || closeButton.getVisibility() != 0) && closeButton != null) {
                closeButton.setVisibility(0);
            }
            loadingEnhanceView.hideLoading();
            View overtimeLayout = loadingEnhanceView.overtimeLayout;
            if (overtimeLayout.getVisibility() != 0) {
                overtimeLayout.setVisibility(0);
            }
            // A null or empty title is shown as an empty string rather than left unchanged.
            String titleText = TextUtils.isEmpty(title) ? "" : title;
            loadingEnhanceView.overtimeTitle.setText(titleText);
            loadingEnhanceView.getMkWebView().setVisibility(8);
            return;
        }
        LoadingEnhanceView loadingEnhanceView = (LoadingEnhanceView) this.target;
        AppSdkHelper.logInfo(loadingEnhanceView.getTAG(), "hideWhiteScreen");
        loadingEnhanceView.loadingImage.clearAnimation();
        if (loadingEnhanceView.getVisibility() != 8) {
            loadingEnhanceView.setVisibility(8);
        }
        loadingEnhanceView.getMkWebView().setVisibility(0);
    }

    /**
     * True on API level 29 and above. loadDeviceIdFromProvider uses it to decide whether to query
     * the provider at all.
     */
    @Override
    public boolean isQOrLater() {
        block1: {
            boolean bl = Build.VERSION.SDK_INT >= 29;
            if (!bl) break block1;
            return true;
        }
        return false;
    }

    @Override
    public void onVideoClicked() {
        ((ExpressAdWrapper) this.target).notifyOnClickAd();
    }

    @Override
    public void onVideoCompleted() {
        ((ExpressAdWrapper) this.target).notifyOnVideoComplete();
    }

    /**
     * Builds an OCR request for one side of an ID document and sends it to OcrDevice or
     * OcrDeviceSecurity.
     */
    @Override
    public boolean submitOcr(HashMap hashMap, APICallback apiCallback) {
        String certifyId = (String) hashMap.get("");
        String ossFileName = (String) hashMap.get("ossFileName");
        Boolean isFront = (Boolean) hashMap.get("isFront");
        String ocrBitmap = (String) hashMap.get("ocrBitmap64");
        HashMap params = new HashMap<>();
        // The base64 image is sent only when present. It is wrapped in a JSON object keyed by the
        // OSS file name, so one request carries one named image.
        if (ocrBitmap != null) {
            JSONObject bitmapJson = new JSONObject();
            bitmapJson.put(ossFileName, ocrBitmap);
            params.put("", bitmapJson.toJSONString());
        }
        params.put("AppVersion", "");
        params.put("CertifyId", certifyId);
        params.put("FileName", ossFileName);
        // isFront is unboxed directly, so the map must contain a Boolean under that key.
        if (isFront.booleanValue()) {
            params.put("Side", "");
        } else {
            params.put("Side", "OCR_ID_NATIONAL_EMBLEM");
        }
        Object data = hashMap.get("data");
        // The "data" value is parsed as a JSON object. externParam is forwarded only when it is
        // non-empty.
        String externParam = ((JSONObject) JSON.parse(data != null ? String.valueOf(data) : "")).getString("externParam");
        if (!TextUtils.isEmpty(externParam)) {
            params.put("", externParam);
        }
        NetworkEnv env = (NetworkEnv) this.target;
        PopNetHelper.c = env.safHost;
        PopNetHelper.a = env.appKey;
        PopNetHelper.b_3 = env.appSecret;
        String apiName;
        if (!PopNetHelper.d(certifyId)) {
            params.put("AppVersion", "");
            apiName = "OcrDeviceSecurity";
        } else {
            apiName = "OcrDevice";
        }
        System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(certifyId, apiName, params.toString());
            }
        }
        catch (Throwable throwable) {}
        PopNetHelper.e((NetworkEnv) this.target, apiName, "", params, new OcrCallback(certifyId, apiName, apiCallback));
        return true;
    }

    /**
     * Sends the final verification result. It returns false only for a null map; otherwise a
     * request is dispatched and true is returned.
     */
    @Override
    public boolean submitVerify(HashMap map, APICallback apiCallback) {
        if (map == null) {
            return false;
        }
        // The security device hooks run before the request is built. A failure in the reflective
        // lx call goes to the crash reporter when one is registered and is otherwise ignored.
        SecurityDeviceBridge.ind(-1773006078, null);
        SgomInfoManager.IReport reporter = SgomInfoManager.sReportCrash;
        Object device = SecurityDeviceBridge.deviceInstance;
        if (device != null) {
            Method lxMethod = SecurityDeviceBridge.lxMethod;
            if (lxMethod != null) {
                try {
                    lxMethod.invoke(device);
                }
                catch (Throwable throwable) {
                    if (reporter != null) {
                        reporter.onReport("securityDevcie", "lxError", throwable);
                    }
                }
            }
        }
        ValidateParams validateParams = (ValidateParams) map.get("validateParams");
        Boolean ossErrorRetry = (Boolean) map.get("ossErrorRetry");
        HashMap params = new HashMap<>();
        params.put("CertifyId", validateParams.certifyId);
        params.put("CertifyData", validateParams.resultToken);
        JSONObject extras = new JSONObject();
        OcrInfo ocrInfo = validateParams.ocrInfo;
        // The confirmed name and number from OCR are attached only when OCR info exists.
        if (ocrInfo != null) {
            extras.put("confirmCertName", ocrInfo.name);
            extras.put("confirmCertNo", validateParams.ocrInfo.num);
        }
        if (!TextUtils.isEmpty(validateParams.videoName)) {
            extras.put("videoFileName", validateParams.videoName);
            extras.put("videoFileMd5", validateParams.videoMd5);
        }
        extras.put("finalBucket", VerifySession.getInstance().finalBucket);
        String metaInfo = validateParams.metaInfo;
        if (!TextUtils.isEmpty(metaInfo)) {
            extras.put("metaInfo", metaInfo);
        }
        AndroidClientConfig clientConfig = VerifySession.getInstance().getClientConfig();
        // For the rare-character UI, the certificate name and number are copied from the session
        // and then cleared to "", so each value is sent with only one verify request.
        if (clientConfig != null && clientConfig.getNavi() != null && clientConfig.getNavi().isNeedRareCharUi()) {
            extras.put("cert_name", VerifySession.getInstance().certName);
            VerifySession.getInstance().certName = "";
            extras.put("cert_no", VerifySession.getInstance().certNo);
            VerifySession.getInstance().certNo = "";
        }
        // On an OSS error retry, images are sent inline instead. For example, an item of type 3
        // named "a.jpeg" is sent, while one named "a.png", or one of type 1, is left out.
        if (ossErrorRetry != null && ossErrorRetry.booleanValue()) {
            JSONObject imagesJson = new JSONObject();
            ArrayList imageList = ImageManager.instance.images;
            if (imageList != null && !imageList.isEmpty()) {
                for (int i = 0; i < imageList.size(); i++) {
                    int type = ((ImageItem) imageList.get(i)).type;
                    if (type == 0 || type == 3 || type == 4) {
                        String name = ((ImageItem) imageList.get(i)).name;
                        if (name != null && name.endsWith(".jpeg")) {
                            imagesJson.put(((ImageItem) imageList.get(i)).name, Base64Util.encode(((ImageItem) imageList.get(i)).data));
                        }
                    }
                }
                params.put("", imagesJson.toJSONString());
            }
        }
        params.put("", extras.toJSONString());
        NetworkEnv env = (NetworkEnv) this.target;
        PopNetHelper.c = env.safHost;
        PopNetHelper.a = env.appKey;
        PopNetHelper.b_3 = env.appSecret;
        String apiName;
        if (!PopNetHelper.d(validateParams.certifyId)) {
            params.put("AppVersion", "");
            apiName = "VerifyDeviceSecurity";
        } else {
            apiName = "VerifyDevice";
        }
        long startTime = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(validateParams.certifyId, apiName, params.toString());
            }
        }
        catch (Throwable throwable) {}
        PopNetHelper.e((NetworkEnv) this.target, apiName, "", params, new VerifyCallback(startTime, validateParams, apiName, apiCallback));
        return true;
    }

    /**
     * Delegates to submitVerifyData and swallows any error, including missing or mistyped map
     * entries. It always returns false and never uses apiCallback; the result goes through the
     * ZimValidateCallback instead.
     */
    @Override
    public boolean verifyAsync(HashMap map, APICallback apiCallback) {
        try {
            this.submitVerifyData((ValidateParams) map.get("validateParams"), (ZimValidateCallback) map.get("zimValidateCallback"));
        }
        catch (Throwable throwable) {}
        return false;
    }

    /**
     * Lighter verify request that sends the certify id, a field taken from the result token's
     * JSON, and the meta info. It uses the same API selection as submitVerify.
     */
    public void submitVerifyData(ValidateParams validateParams, ZimValidateCallback zimValidateCallback) {
        HashMap params = new HashMap<>();
        params.put("CertifyId", validateParams.certifyId);
        try {
            // If the result token is not valid JSON, CertifyData is left out of the request rather
            // than failing it.
            params.put("CertifyData", ((JSONObject) JSON.parse(validateParams.resultToken)).getString(""));
        }
        catch (Exception exception) {}
        JSONObject extras = new JSONObject();
        String metaInfo = validateParams.metaInfo;
        if (!TextUtils.isEmpty(metaInfo)) {
            // The config id is merged into the meta info JSON as zconfigId. If the meta info does
            // not parse as JSON, it is sent unchanged without that field.
            String configId = SgomInfoManager.updateSgomInfo(-1910231429, null);
            try {
                JSONObject metaJson = JSON.parseObject(metaInfo);
                metaJson.put("zconfigId", configId);
                metaInfo = metaJson.toJSONString();
            }
            catch (Exception exception) {}
            extras.put("metaInfo", metaInfo);
        }
        params.put("", extras.toJSONString());
        NetworkEnv env = (NetworkEnv) this.target;
        PopNetHelper.c = env.safHost;
        PopNetHelper.a = env.appKey;
        PopNetHelper.b_3 = env.appSecret;
        String apiName;
        if (!PopNetHelper.d(validateParams.certifyId)) {
            params.put("AppVersion", "");
            apiName = "VerifyDeviceSecurity";
        } else {
            apiName = "VerifyDevice";
        }
        long startTime = System.currentTimeMillis();
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(validateParams.certifyId, apiName, params.toString());
            }
        }
        catch (Throwable throwable) {}
        PopNetHelper.e((NetworkEnv) this.target, apiName, "", params, new VerifyPlainCallback(startTime, validateParams, apiName, zimValidateCallback));
    }

    @Override
    public String getDeviceId() {
        // Returns null when no id has been stored under "device_id".
        OpenUdidStore store = (OpenUdidStore) this.target;
        return ((SharedPreferences) store.preferences).getString("device_id", null);
    }

    @Override
    public boolean isEqual(Object object, Object other) {
        return PayCommonUtils.equalsOrBothEmpty((String) object, (String) other);
    }

    /**
     * A null body produces no callback at all. An IOException from reading the body propagates out
     * of this method rather than reaching onError.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.body() != null) {
            String body = response.body().string();
            ((ResponseCallback) this.target).onSuccess(body);
        }
    }

    /**
     * Pull-to-refresh handler. It stops the spinner when offline or when the page has no url, and
     * otherwise reloads the page and arms a timeout message.
     */
    @Override
    public void onRefresh() {
        boolean connected = NetworkUtils.hasNetwork();
        BrowserPage page = (BrowserPage) this.target;
        if (!connected) {
            page.refreshLayout.setRefreshing(false);
            ToastUtil.show(AppContext.sContext.getString(2131689747));
            // Cancels any pending message 1 so that no earlier timeout fires after the refresh has
            // been abandoned.
            page.handler.removeMessages(1);
            return;
        }
        if (TextUtils.isEmpty(page.pageUrl)) {
            page.refreshLayout.setRefreshing(false);
            return;
        }
        AppSdkHelper.logDebug("MKActivity", "\u89e6\u53d1\u4e0b\u62c9\u5237\u65b0");
        page.webView.refreshPage();
        // The old message 1 is removed before a new one is posted 15000 ms (15 seconds) later, so
        // at most one timeout is ever pending from this path.
        page.handler.removeMessages(1);
        page.handler.sendEmptyMessageDelayed(1, 15000L);
    }

    /**
     * The exception's message can be null, and it is passed through as-is.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
        ((ResponseCallback) this.target).onError(iOException.getMessage());
    }

    /**
     * Stores its result in DeviceInfoCollector.cachedId rather than returning it. It sets an empty
     * string before API 29 and on any failure, and does not touch the field when the context is
     * null or no provider client is obtained.
     */
    @Override
    public void loadDeviceIdFromProvider(DeviceInfoCallback callback) {
        Context context = (Context) this.target;
        if (context == null) {
            return;
        }
        if (!this.isQOrLater()) {
            CommonUtils.decodeToString(new byte[]{});
            int code = Defaults.defaultCode;
            new RegistryException(CommonUtils.decodeToString(new byte[]{}));
            DeviceInfoCollector.cachedId = "";
            return;
        }
        try {
            Uri uri = Uri.parse(CommonUtils.decodeToString(new byte[]{}));
            ContentProviderClient contentProviderClient = context.getContentResolver().acquireContentProviderClient(uri);
            if (contentProviderClient == null) return;
            String method = CommonUtils.decodeToString(new byte[]{});
            String deviceId = null;
            BaseBundle bundle = contentProviderClient.call(method, null, null);
            // The client is closed right after the call returns, before the bundle is inspected.
            // An exception thrown by call itself skips the close and goes to the catch.
            contentProviderClient.close();
            if (bundle == null) {
                throw new RegistryException(CommonUtils.decodeToString(new byte[]{}));
            }
            // The id is read only when the status int equals 0. A missing status reads as -1 and
            // leaves the id null.
            if (bundle.getInt(CommonUtils.decodeToString(new byte[]{}), -1) == 0) {
                deviceId = bundle.getString(CommonUtils.decodeToString(new byte[]{}));
            }
            // An absent or empty id is turned into a RegistryException so that it reaches the
            // catch below and clears the cached id.
            if (deviceId == null || deviceId.length() == 0) {
                throw new RegistryException(CommonUtils.decodeToString(new byte[]{}) + bundle.getString(CommonUtils.decodeToString(new byte[]{})));
            }
            CommonUtils.decodeToString(new byte[]{});
            int code = Defaults.defaultCode;
            DeviceInfoCollector.cachedId = deviceId;
            return;
        }
        catch (Exception exception) {
            DeviceInfoCollector.cachedId = "";
            return;
        }
    }

    private final void unusedHookTwo() {}

    /**
     * General constructor. The caller is responsible for `target` having the type that the methods
     * it will call expect.
     */
    public MultiCallbackHandler(Object object, int arg) {
        this.kind = arg;
        this.target = object;
    }

    /**
     * Sets kind 0 and holds a system service, cast to AudioManager, as the target.
     */
    public MultiCallbackHandler(Context context) {
        this.kind = 0;
        this.target = (AudioManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}));
    }

    /**
     * Pool form: kind 0x11 (17) with an empty ArrayDeque that grows as items are returned through
     * releaseToPool.
     */
    public MultiCallbackHandler() {
        this.kind = 0x11;
        char[] chars = ThreadCheck.buffer;
        this.target = new ArrayDeque<>(0);
    }

    /**
     * Synchronised on this handler so that concurrent releases don't corrupt the deque. The item's
     * data and result are cleared before it is queued, so pooled items hold no old references. A
     * null item throws at the first assignment.
     */
    public synchronized void releaseToPool(PoolItem item) {
        item.data = null;
        item.result = null;
        ((ArrayDeque) this.target).offer(item);
    }
}
