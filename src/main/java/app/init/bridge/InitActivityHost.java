package app.init.bridge;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import ad.manager.AdManager;
import ad.platform.view.DrawFeedView;
import adsdk.AdNative;
import adsdk.AdSdk;
import adsdk.AdSlotBuilder;
import ads.reward.RewardAdLoader;
import app.bridge.MwcEngine;
import app.util2.UrlUtils;
import banner.BannerAdView;
import com.gstory.flutter_unionad.rewardvideoad.RewardVideoAd;
import com.lorradex.ad.callback.FullScreenVideoCallback;
import com.lorradex.ad.callback.RewardVideoCallback;
import flutter.unionad.selfrender.NativeExpressAdHolder;
import flutter.unionad.selfrender.SelfRenderNativeAdView;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import selfrender.SelfRenderAdCache;
import splashad.SplashAdPlatformView;

/**
 * The feed-ad plugin: the activity an SDK init answers on (replies are posted to its UI thread while it is set), the
 * factories of the self-render feed ad view, the splash ad view and the banner, native express and draw-feed views,
 * the self-render preload and the reward / full-screen video loads that Dart asks for on its channel, and the ad event
 * channel (EventBridge) that those loads' results go out on.
 */
public class InitActivityHost implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    public Activity activity;
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "flutter_unionad");
        channel.setMethodCallHandler(this);
        binding.getPlatformViewRegistry().registerViewFactory("com.gstory.flutter_unionad/SelfRenderNativeAdView",
                new PlatformViewFactory(StandardMessageCodec.INSTANCE) {
                    @Override
                    public PlatformView create(Context context, int viewId, Object args) {
                        return new SelfRenderNativeAdView(context, activity, binding.getBinaryMessenger(), viewId, (Map) args);
                    }
                });
        binding.getPlatformViewRegistry().registerViewFactory("com.gstory.flutter_unionad/SplashAdView",
                new PlatformViewFactory(StandardMessageCodec.INSTANCE) {
                    @Override
                    public PlatformView create(Context context, int viewId, Object args) {
                        return new SplashAdPlatformView(context, activity, binding.getBinaryMessenger(), viewId, (Map) args);
                    }
                });
        for (String name : new String[]{"BannerAdView", "NativeAdView", "DrawFeedAdView"}) {
            binding.getPlatformViewRegistry().registerViewFactory("com.gstory.flutter_unionad/" + name,
                    new PlatformViewFactory(StandardMessageCodec.INSTANCE) {
                        @Override
                        public PlatformView create(Context context, int viewId, Object args) {
                            return expressView(name, context, new MethodChannel(binding.getBinaryMessenger(),
                                    "com.gstory.flutter_unionad/" + name + "_" + viewId), (Map) args);
                        }
                    });
        }
        new EventChannel(binding.getBinaryMessenger(), "com.gstory.flutter_unionad/adevent").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                EventBridge.eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
                EventBridge.eventSink = null;
            }
        });
    }

    // A banner, native express or draw-feed view loading its ad of the code id Dart gives; a failed load reaches Dart on
    // the view's channel
    private PlatformView expressView(String name, Context context, MethodChannel channel, Map args) {
        AdSlotBuilder slot = new AdSlotBuilder();
        slot.setCodeId((String) args.get("androidCodeId"));
        AdNative loader = AdSdk.instance.getAdFactory().createAdNative(activity);
        if (name.equals("BannerAdView")) {
            BannerAdView banner = new BannerAdView(context, channel);
            banner.expectedWidth = ((Number) args.get("expressViewWidth")).floatValue();
            banner.expectedHeight = ((Number) args.get("expressViewHeight")).floatValue();
            loader.loadBannerExpressAd(slot.build(), banner);
            return banner;
        }
        if (name.equals("NativeAdView")) {
            NativeExpressAdHolder nativeAd = new NativeExpressAdHolder(context, channel);
            loader.loadNativeExpressAd(slot.build(), nativeAd);
            return nativeAd;
        }
        DrawFeedView drawFeed = new DrawFeedView(context, channel);
        loader.loadExpressDrawFeedAd(slot.build(), new MwcEngine(drawFeed, 2));
        return drawFeed;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    // register sets up the ad SDK; preloadSelfRenderAd preloads self-render feed ads of a code id into the cache that the
    // views take them from; loadRewardVideoAd and loadFullScreenVideoAdInteraction load a video ad under the current load
    // id, its result going to the ad event channel
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("register".equals(call.method)) {
            AdSdk.instance.init(new InitListener(this, result));
            return;
        }
        if (activity != null && ("loadRewardVideoAd".equals(call.method) || "loadFullScreenVideoAdInteraction".equals(call.method))) {
            AdSlotBuilder slot = new AdSlotBuilder();
            slot.setCodeId(call.argument("androidCodeId"));
            AdNative loader = AdSdk.instance.getAdFactory().createAdNative(activity);
            if ("loadRewardVideoAd".equals(call.method)) {
                loader.loadRewardVideoAd(slot.build(), new RewardVideoCallback(new RewardAdLoader(RewardVideoAd.o, 4)));
            } else {
                loader.loadFullScreenVideoAd(slot.build(), new FullScreenVideoCallback(new RewardAdLoader(UrlUtils.loadId, 2)));
            }
            result.success(true);
            return;
        }
        if (!"preloadSelfRenderAd".equals(call.method) || activity == null) {
            result.notImplemented();
            return;
        }
        String codeId = call.argument("androidCodeId");
        AdSlotBuilder slot = new AdSlotBuilder();
        slot.setCodeId(codeId);
        slot.setAdType(1);
        SelfRenderAdCache.loading.add(codeId);
        AdSdk.instance.getAdFactory().createAdNative(activity)
                .loadFeedAd(slot.build(), new AdManager(codeId, new InitCallbackInvoker(this, result)));
    }
}
