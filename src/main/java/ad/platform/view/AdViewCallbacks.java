/*
 * Forwards ad listener events from the ad library to the Dart side of a Flutter platform view.
 * Each instance is bound to one view: a DrawFeedView when adType is 0 and a NativeExpressAdHolder
 * otherwise. Every callback casts platformView by that rule and reads that view's methodChannel,
 * container, adView or ecpmExtra fields. A failed render sends onFail with the message and a click
 * sends onClick. A successful render moves the ad's view into the container and sends onShow with
 * the size, and an ad show sends onEcpm with a map built from the mediation show eCPM.
 */
package ad.platform.view;

import maps.MapUtils;

import app.io2.Base64Util;
import app.util2.AdView;

import app.ad.listener.AdEventListener;

import mediation.MediationManager;

import android.util.Log;
import android.view.ViewGroup;

import flutter.unionad.selfrender.NativeExpressAdHolder;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.LinkedHashMap;
import java.util.Map;

import pairs.KeyValuePair;

public final class AdViewCallbacks implements AdEventListener {
    // 0: draw feed view, otherwise native express view.
    public final int adType;
    /**
     * Must be a DrawFeedView when adType is 0 and a NativeExpressAdHolder otherwise, because every
     * callback casts it by that rule; a mismatched pair throws ClassCastException at the first
     * event, not at construction.
     */
    public final PlatformView platformView;


    /**
     * Stores the view and its type code as given without checking them, so the caller must pair
     * them as required for platformView.
     */
    public AdViewCallbacks(PlatformView platformView, int i) {
        this.adType = i;
        this.platformView = platformView;
    }

    /**
     * Reports a failed render, where i is the error code and str the message; Dart receives only
     * str as the onFail argument, and i appears only in the draw-feed log line.
     */
    @Override // app.ad.listener.AdEventListener
    public final void onRenderFail(int i, String str) {
        int i2 = this.adType;
        PlatformView platformView = this.platformView;
        switch (i2) {
            case 0:
                DrawFeedView drawFeedView = (DrawFeedView) platformView;
                Log.e("DrawFeedAdView", "广告渲染失败 " + str + " " + i);
                MethodChannel methodChannel = drawFeedView.methodChannel;
                // A null channel means the event is logged and dropped; nothing queues it to send
                // later.
                if (methodChannel != null) {
                    methodChannel.invokeMethod("onFail", str);
                    return;
                }
                return;
            default:
                NativeExpressAdHolder nativeExpressAdHolder = (NativeExpressAdHolder) platformView;
                Log.e("NativeExpressAdView", "ExpressView render fail:" + System.currentTimeMillis());
                MethodChannel methodChannel2 = nativeExpressAdHolder.methodChannel;
                if (methodChannel2 != null) {
                    methodChannel2.invokeMethod("onFail", str);
                    return;
                }
                return;
        }
    }

    /**
     * Forwards a click as onClick with a null argument, so the Dart handler gets no payload and
     * learns only that a click happened.
     */
    @Override // app.ad.listener.AdEventListener
    public final void onClick() {
        int i = this.adType;
        PlatformView platformView = this.platformView;
        switch (i) {
            case 0:
                DrawFeedView drawFeedView = (DrawFeedView) platformView;
                Log.e("DrawFeedAdView", "广告点击");
                MethodChannel methodChannel = drawFeedView.methodChannel;
                if (methodChannel != null) {
                    methodChannel.invokeMethod("onClick", null);
                    return;
                }
                return;
            default:
                NativeExpressAdHolder nativeExpressAdHolder = (NativeExpressAdHolder) platformView;
                Log.e("NativeExpressAdView", "广告被点击");
                MethodChannel methodChannel2 = nativeExpressAdHolder.methodChannel;
                if (methodChannel2 != null) {
                    methodChannel2.invokeMethod("onClick", null);
                    return;
                }
                return;
        }
    }

    /**
     * Called with the rendered width f and height f2; it shows the ad's native view in the
     * container and passes the size to Dart through onShow.
     */
    @Override // app.ad.listener.AdEventListener
    public final void onRenderSuccess(float f, float f2) {
        int i = this.adType;
        PlatformView platformView = this.platformView;
        switch (i) {
            case 0:
                DrawFeedView drawFeedView = (DrawFeedView) platformView;
                Log.e("DrawFeedAdView", "广告渲染成功");
                // Clearing first leaves the container holding only the current ad view; without
                // it, a second render success would add another child beside the first.
                if (drawFeedView.container != null) {
                    ViewGroup viewGroup = drawFeedView.container;
                    viewGroup.removeAllViews();
                }
                // The child added is whatever adView.getAdView() returns at this moment, so the
                // container shows the ad that the holder had when rendering finished.
                if (drawFeedView.container != null) {
                    ViewGroup viewGroup2 = drawFeedView.container;
                    AdView adView = drawFeedView.adView;
                    viewGroup2.addView(adView != null ? adView.getAdView() : null);
                }
                // Sizes are boxed as Float under the keys width and height, so a render of 360.0
                // by 640.0 sends onShow with width 360.0 and height 640.0.
                Map linkedMap = MapUtils.linkedMapOf(new KeyValuePair("width", Float.valueOf(f)), new KeyValuePair("height", Float.valueOf(f2)));
                MethodChannel methodChannel = drawFeedView.methodChannel;
                if (methodChannel != null) {
                    methodChannel.invokeMethod("onShow", linkedMap);
                    return;
                }
                return;
            default:
                // The express branch does the same container swap and onShow call as the draw-feed
                // branch, but it writes no log line.
                NativeExpressAdHolder nativeExpressAdHolder = (NativeExpressAdHolder) platformView;
                if (nativeExpressAdHolder.container != null) {
                    ViewGroup viewGroup3 = nativeExpressAdHolder.container;
                    viewGroup3.removeAllViews();
                }
                if (nativeExpressAdHolder.container != null) {
                    ViewGroup viewGroup4 = nativeExpressAdHolder.container;
                    AdView adView2 = nativeExpressAdHolder.adView;
                    viewGroup4.addView(adView2 != null ? adView2.getAdView() : null);
                }
                Map linkedMap2 = MapUtils.linkedMapOf(new KeyValuePair("width", Float.valueOf(f)), new KeyValuePair("height", Float.valueOf(f2)));
                MethodChannel methodChannel2 = nativeExpressAdHolder.methodChannel;
                if (methodChannel2 != null) {
                    methodChannel2.invokeMethod("onShow", linkedMap2);
                    return;
                }
                return;
        }
    }

    /**
     * Runs when the ad is shown and reports eCPM to Dart as onEcpm, using the show eCPM from the
     * ad's mediation manager together with the view's ecpmExtra.
     */
    @Override // app.ad.listener.AdEventListener
    public final void onAdShow() {
        int i = this.adType;
        PlatformView platformView = this.platformView;
        switch (i) {
            case 0:
                DrawFeedView drawFeedView = (DrawFeedView) platformView;
                Log.e("DrawFeedAdView", "广告显示");
                AdView adView = drawFeedView.adView;
                // Either link can be absent, and no adView or no mediation manager yields a null
                // eCPM; that null is still passed on with ecpmExtra instead of the event being
                // skipped.
                MediationManager mediationManager = adView != null ? adView.getMediationManager() : null;
                Map ecpmMap = Base64Util.getEcpmMap(mediationManager != null ? mediationManager.getShowEcpm() : null, drawFeedView.ecpmExtra);
                Log.d("DrawFeedAdView", "ecpm: " + ecpmMap);
                MethodChannel methodChannel = drawFeedView.methodChannel;
                if (methodChannel != null) {
                    methodChannel.invokeMethod("onEcpm", ecpmMap);
                    return;
                }
                return;
            default:
                NativeExpressAdHolder nativeExpressAdHolder = (NativeExpressAdHolder) platformView;
                Log.e("NativeExpressAdView", "广告展示");
                AdView adView2 = nativeExpressAdHolder.adView;
                MediationManager mediationManager2 = adView2 != null ? adView2.getMediationManager() : null;
                Map ecpmMap2 = Base64Util.getEcpmMap(mediationManager2 != null ? mediationManager2.getShowEcpm() : null, nativeExpressAdHolder.ecpmExtra);
                Log.d("NativeExpressAdView", "ecpm: " + ecpmMap2);
                MethodChannel methodChannel2 = nativeExpressAdHolder.methodChannel;
                if (methodChannel2 != null) {
                    methodChannel2.invokeMethod("onEcpm", ecpmMap2);
                    return;
                }
                return;
        }
    }
}
