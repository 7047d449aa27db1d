package app.init.bridge;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import ad.manager.AdManager;
import adsdk.AdSdk;
import adsdk.AdSlotBuilder;
import flutter.unionad.selfrender.SelfRenderNativeAdView;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import selfrender.SelfRenderAdCache;
import splashad.SplashAdPlatformView;

/**
 * The feed-ad plugin: the activity an SDK init answers on (replies are posted to its UI thread while it is set), the
 * factories of the self-render feed ad view and the splash ad view, and the self-render preload that Dart asks for on its channel.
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
    // views take them from
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("register".equals(call.method)) {
            AdSdk.instance.init(new InitListener(this, result));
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
