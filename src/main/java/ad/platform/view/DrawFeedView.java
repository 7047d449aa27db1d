package ad.platform.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import app.util2.AdView;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

// The draw-feed ad view shown in Flutter: its ad goes into container, events go out on methodChannel
public final class DrawFeedView implements PlatformView {
    public final MethodChannel methodChannel;
    public final FrameLayout container;
    public AdView adView;
    public Map<String, Object> ecpmExtra;

    public DrawFeedView(Context context, MethodChannel methodChannel) {
        this.methodChannel = methodChannel;
        this.container = new FrameLayout(context);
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
