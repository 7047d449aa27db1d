package app.task;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsDrawAd;

import java.lang.ref.WeakReference;

// A loaded Kuaishou draw ad rendered into its container: the view and the size it got
public final class GotoData {
    public final WeakReference<Object> contextRef;
    public final ViewGroup container;
    public KsDrawAd drawAd;
    public View drawView;
    public boolean rendered;
    public int width;
    public int height;

    public GotoData(Object context, ViewGroup container, KsDrawAd drawAd) {
        this.contextRef = new WeakReference<>(context);
        this.container = container;
        this.drawAd = drawAd;
    }

    public void notifyRenderSuccess(int width, int height) {
        rendered = true;
        this.width = width;
        this.height = height;
        if (drawView != null && drawView.getParent() == null) {
            container.addView(drawView);
        }
    }
}
