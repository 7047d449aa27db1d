package flutter.unionad.selfrender;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import adsdk.ExpressAdListener;
import app.util2.AdView;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

// The native-express ad view shown in Flutter: its ad goes into container, events (a failed load too) go out on methodChannel
public final class NativeExpressAdHolder implements PlatformView, ExpressAdListener {
    public final MethodChannel methodChannel;
    public final FrameLayout container;
    public AdView adView;
    public Map<String, Object> ecpmExtra;

    public NativeExpressAdHolder(Context context, MethodChannel methodChannel) {
        this.methodChannel = methodChannel;
        this.container = new FrameLayout(context);
    }

    @Override
    public void onLoadError(int code, String message) {
        Log.e("NativeExpressAdView", "load error : " + code + ", " + message);
        methodChannel.invokeMethod("onFail", message);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
        container.removeAllViews();
    }
}
