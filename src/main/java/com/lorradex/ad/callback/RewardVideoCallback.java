/*
 * Handles reward video events by reading each SparseArray into a ValueSet and dispatching on its
 * event code. A successful load is kept only while the listener's errorCode equals
 * RewardVideoAd.o. In that case the ad, wrapped in ValueUtils, is stored in RewardVideoAd.d with
 * RewardVideoAd.e cleared, its type is logged, and an onReady map with the request_id goes to
 * Flutter through EventBridge.eventSink. A load that does not match is destroyed through its
 * MediationManager instead. Failures go to the loader's reportLoadError, and the cache-success
 * event sends an onCache map in the same format.
 */
package com.lorradex.ad.callback;

import pairs.KeyValuePair;

import maps.MapUtils;

import app.util2.AdFailureListener;

import mediation.MediationManager;

import strings.StringUtils;

import ads.reward.RewardAdLoader;

import android.util.Log;
import android.util.SparseArray;

import com.lorradex.meta.Version;
import com.lorradex.proto.ValueSetReader;
import com.lorradex.wrappers.EmptyLists;
import com.lorradex.wrappers.ValueUtils;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.gstory.flutter_unionad.rewardvideoad.RewardVideoAd;

import app.init.bridge.EventBridge;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;
import java.util.function.Function;

@Version({0, 1, 1978, 54})
public class RewardVideoCallback implements Function<SparseArray<Object>, Object> {
    public final AdFailureListener listener;
    public RewardVideoCallback(AdFailureListener listener) {
        this.listener = listener;
    }
    @Override
    public Object apply(SparseArray<Object> input) {
        // Events are dropped when there is no listener. Load events cast the listener to
        // RewardAdLoader, so any other AdFailureListener throws ClassCastException.
        if (listener != null) {
            ValueSet valueSet = ValueSetReader.from(input).toValueSet();
            // A null value set drops the event.
            if (valueSet != null) {
                int code = valueSet.intValue(-99999987);  // 事件码
                // Fallback request id, used when the media extra info gives no String request_id,
                // so the Flutter map still gets a requestId entry.
                String oldRequestId = "";
                switch (code) {
                    case 124102: {  // 广告加载成功
                        // Slot 0 is passed through EmptyLists.orEmpty and wrapped before the match
                        // check, because both the keep branch and the destroy branch need it.
                        ValueUtils valueUtils = new ValueUtils(EmptyLists.orEmpty(valueSet.objectValue(0, Object.class)));
                        RewardAdLoader rewardAd = (RewardAdLoader) listener;
                        // Only a match keeps the ad. Any other value is treated as a void result
                        // and goes to the destroy branch.
                        if (rewardAd.errorCode == RewardVideoAd.o) {
                            // 打印详细日志
                            int rewardVideoAdType = valueUtils.getRewardVideoAdType();
                            String adTypeStr;
                            // Types 0, 1 and 2 get their own labels. Any other value, for example
                            // 5, falls to default and is logged with the unknown-type label and
                            // its number.
                            switch (rewardVideoAdType) {
                                case 2:
                                    adTypeStr = StringUtils.prefixed(2, "纯Playable，type=");
                                    break;
                                case 1:
                                    adTypeStr = StringUtils.prefixed(1, "Playable激励视频，type=");
                                    break;
                                case 0:
                                    adTypeStr = StringUtils.prefixed(0, "普通激励视频，type=");
                                    break;
                                default:
                                    adTypeStr = StringUtils.prefixed(rewardVideoAdType, "未知类型+type=");
                                    break;
                            }
                            Log.e(RewardVideoAd.b, "rewardVideoAd loaded 广告类型：" + adTypeStr);

                            // 保存加载完成的广告
                            RewardVideoAd.e = false;
                            RewardVideoAd.d = valueUtils;
                            // 获取request_id
                            Map<String, Object> mediaExtraInfo = valueUtils.getMediaExtraInfo();
                            // request_id is used only when it is a String. A missing map, a
                            // missing key or a non-String value falls back to oldRequestId.
                            Object requestIdObj = mediaExtraInfo != null ? mediaExtraInfo.get("request_id") : null;
                            String requestId = requestIdObj instanceof String ? (String) requestIdObj : oldRequestId;
                            Log.d(RewardVideoAd.b, "rewardVideoAd loaded request_id: " + requestId);
                            Map<String, Object> resultMap = MapUtils.linkedMapOf(
                                    new KeyValuePair<>("adType", "rewardAd"),
                                    new KeyValuePair<>("onAdMethod", "onReady"),
                                    new KeyValuePair<>("requestId", requestId)
                            );
                            // Without an attached sink the notice is skipped, but the ad stays
                            // stored.
                            EventChannel.EventSink eventSink = EventBridge.eventSink;
                            if (eventSink != null) {
                                eventSink.success(resultMap);
                            }
                        } else {
                            // 加载结果已作废，直接销毁
                            Log.e(RewardVideoAd.b, "rewardVideoAd 加载结果已作废（期间被强制关闭），直接销毁");
                            // 销毁广告资源
                            try {
                                // Any exception from getting or destroying the manager is caught
                                // and logged, so a failing cleanup does not escape apply.
                                MediationManager mediationManager = valueUtils.getMediationManager();
                                // A null MediationManager means nothing is destroyed.
                                if (mediationManager != null) {
                                    mediationManager.destroy();
                                }
                            } catch (Exception e) {
                                Log.e(RewardVideoAd.b, "销毁作废广告异常: " + e);
                            }
                        }

                        break;
                    }
                    case 124101: {  // 广告加载失败
                        // Slot 0 holds the error code and slot 1 the message. Like the success
                        // branch, this path casts the listener to RewardAdLoader.
                        int errorCode = valueSet.intValue(0);
                        String errMsg = valueSet.stringValue(1);
                        ((RewardAdLoader) listener).reportLoadError(errorCode, errMsg);
                        break;
                    }
                    case 124103: {  // 广告视频缓存成功
                        // Cache success repeats the request_id lookup of the load branch. It does
                        // not check the errorCode match or store the ad, and only reports onCache.
                        ValueUtils valueUtils = new ValueUtils(EmptyLists.orEmpty(valueSet.objectValue(0, Object.class)));
                        Log.e(RewardVideoAd.b, "rewardVideoAd video cached2");
                        // 获取request_id
                        Map<String, Object> mediaExtraInfo = valueUtils.getMediaExtraInfo();
                        Object requestIdObj = mediaExtraInfo != null ? mediaExtraInfo.get("request_id") : null;
                        String requestId = requestIdObj instanceof String ? (String) requestIdObj : oldRequestId;
                        Log.d(RewardVideoAd.b, "rewardVideoAd cached request_id: " + requestId);
                        Map<String, Object> resultMap = MapUtils.linkedMapOf(
                                new KeyValuePair<>("adType", "rewardAd"),
                                new KeyValuePair<>("onAdMethod", "onCache"),
                                new KeyValuePair<>("requestId", requestId)
                        );
                        EventChannel.EventSink eventSink = EventBridge.eventSink;
                        if (eventSink != null) {
                            eventSink.success(resultMap);
                        }
                        break;
                    }
                    case 124104:  // 广告视频缓存完成
                        Log.e(RewardVideoAd.b, "rewardVideoAd video cached");
                        break;
                    default:
                        break;
                }
            }
        }
        // Every path returns null.
        return null;
    }
}
