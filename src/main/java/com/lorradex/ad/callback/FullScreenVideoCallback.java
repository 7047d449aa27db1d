/*
 * Turns full-screen video events, delivered as a SparseArray, into a ValueSet and acts on the
 * event code it carries. On a load success it checks that the owning RewardAdLoader's errorCode
 * still equals the shared UrlUtils.loadId. If it does, it stores the ad in UrlUtils, sends an
 * onReady map to Flutter through EventBridge.eventSink, and shows the ad at once on
 * UrlUtils.activity. The state lives in UrlUtils static fields (loadId, loadedAd, displayAd,
 * activity, activityBinding, autoShowing) that other code shares, so the order of the writes below
 * matters. A load failure goes to the loader's reportLoadError, and the cache events are logged.
 */
package com.lorradex.ad.callback;

import pairs.KeyValuePair;

import maps.MapUtils;

import app.util2.UrlUtils;
import app.util2.ApiMessageHandler;

import ads.bridge.AdCallbackHub;

import app.push.ActivityBinding;

import codec.CodecFactory;

import ads.reward.RewardAdLoader;

import app.init.bridge.EventBridge;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;

import com.lorradex.meta.Version;
import com.lorradex.proto.ValueSetReader;
import com.lorradex.wrappers.ChannelMessageHandler;
import com.bykv.vk.openvk.api.proto.ValueSet;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;
import java.util.function.Function;

@Version({0, 1, 1978, 30})
public class FullScreenVideoCallback implements Function<SparseArray<Object>, Object> {
    // Both load branches cast this listener to RewardAdLoader, so any other ApiMessageHandler
    // throws ClassCastException on those events.
    public final ApiMessageHandler listener;
    public FullScreenVideoCallback(ApiMessageHandler listener) {
        this.listener = listener;
    }
    @Override
    public Object apply(SparseArray<Object> input) {
        // With no listener, every event is ignored and null is returned.
        if (listener != null) {
            ValueSet valueSet = ValueSetReader.from(input).toValueSet();
            int code = valueSet.intValue(-99999987);  // 事件码
            // Codes not listed below fall to default and do nothing.
            switch (code) {
                case 132102:  // 广告加载成功
                    ChannelMessageHandler ad = new ChannelMessageHandler(valueSet.objectValue(0, Function.class));
                    RewardAdLoader fullScreenVideoAd = (RewardAdLoader) listener;
                    // A stale result is dropped before any shared state changes. For example, a
                    // loader holding 3 while loadId is now 4 returns here, as the log says.
                    if (fullScreenVideoAd.errorCode != UrlUtils.loadId) {
                        Log.e("FullScreenVideoExpressAd", "fullScreenVideoAdInteraction 加载结果已作废（期间被强制关闭），不再展示");
                        return null;
                    }
                    Log.e("FullScreenVideoExpressAd", "fullScreenVideoAdInteraction loaded");
                    // Both fields point at the same ad. displayAd marks the ad still waiting for
                    // the automatic show.
                    UrlUtils.loadedAd = ad;
                    UrlUtils.displayAd = ad;
                    Map<String, Object> resultMap = MapUtils.linkedMapOf(
                            new KeyValuePair<>("adType", "fullScreenVideoAdInteraction"),
                            new KeyValuePair<>("onAdMethod", "onReady")
                    );
                    // Flutter is told onReady before the show is tried. With no sink attached the
                    // notice is skipped, but showing still goes ahead.
                    EventChannel.EventSink eventSink = EventBridge.eventSink;
                    if (eventSink != null) {
                        eventSink.success(resultMap);
                    }
                    // 自动展示
                    if (ad != UrlUtils.displayAd) {
                        Log.e("FullScreenVideoExpressAd", "非待展示广告，跳过自动展示");
                        return null;
                    }
                    // 清空待展示广告
                    UrlUtils.displayAd = null;
                    Activity act = UrlUtils.activity;
                    // The ad is shown only on a live Activity. A null, finishing or destroyed one
                    // skips the show.
                    if (act == null || act.isFinishing() || act.isDestroyed()) {
                        Log.e("FullScreenVideoExpressAd", "Activity 不可用，跳过自动展示");
                        return null;
                    }
                    Log.e("FullScreenVideoExpressAd", "广告加载完成，自动展示插屏广告");
                    // 注册回调
                    ad.setFullScreenVideoAdInteractionListener(new AdCallbackHub(ad, 7));
                    // 释放旧的Activity绑定
                    if (UrlUtils.activityBinding != null) {
                        UrlUtils.activityBinding.release();
                    }
                    UrlUtils.activityBinding = null;
                    // 重置自动展示状态
                    UrlUtils.autoShowing = false;
                    // 绑定当前Activity
                    Activity activity = UrlUtils.activity;
                    if (activity != null) {
                        // UrlUtils.activity is read again here. The binding is attached before it
                        // is stored, and only when that Activity is non-null.
                        ActivityBinding binding = new ActivityBinding(activity, new CodecFactory(8));
                        binding.attach();
                        UrlUtils.activityBinding = binding;
                    }
                    // 执行展示
                    ad.showFullScreenVideoAd(UrlUtils.activity);
                    break;
                case 132101:  // 广告加载失败
                    // Slot 0 holds the error code and slot 1 the message. Both are passed
                    // unchanged to the loader.
                    int errorCode = valueSet.intValue(0);
                    String errMsg = valueSet.stringValue(1);
                    ((RewardAdLoader) listener).reportLoadError(errorCode, errMsg);
                    break;
                case 132103:  // 广告视频缓存成功
                    new ChannelMessageHandler(valueSet.objectValue(0, Function.class));
                    Log.e("FullScreenVideoExpressAd", "fullScreenVideoAdInteraction video cached2");
                    break;
                case 132104:  // 广告视频缓存完成
                    Log.e("FullScreenVideoExpressAd", "fullScreenVideoAdInteraction video cached");
                    break;
                default:
                    break;
            }
        }
        // All paths, including the early returns above, yield null. The work is done through side
        // effects.
        return null;
    }
}
