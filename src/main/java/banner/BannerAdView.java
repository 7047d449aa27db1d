package banner;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import adsdk.ExpressAdListener;
import app.util2.AdView;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

// The banner ad view shown in Flutter: its ad goes into container, events (a failed load too) go out on methodChannel
public final class BannerAdView implements PlatformView, ExpressAdListener {
    public final MethodChannel methodChannel;
    public final FrameLayout container;
    public boolean destroyed;
    // The loaded banner, its view once rendered, the size Flutter asked for in dp and extra ECPM entries
    public AdView bannerAd;
    public View adView;
    public float expectedWidth;
    public float expectedHeight;
    public Map<String, Object> ecpmExtra;

    public BannerAdView(Context context, MethodChannel methodChannel) {
        this.methodChannel = methodChannel;
        this.container = new FrameLayout(context);
    }

    @Override
    public void onLoadError(int code, String message) {
        Log.e("BannerAdView", "load error : " + code + ", " + message);
        if (!destroyed) {
            methodChannel.invokeMethod("onFail", message);
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
        destroyed = true;
        container.removeAllViews();
    }
}
