package app.util2;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import adsdk.AdInteractionListener;
import adsdk.DislikeInteractionCallback;
import mediation.MediationManager;

// A native ad returned by the ad SDK's bridge, with the material the SDK filled in
public class NativeAd {
    public final Function<SparseArray<Object>, Object> bridge;
    protected String title;
    protected String description;
    protected String buttonText;
    protected String source;
    protected Image icon;
    protected List<Image> imageList;
    protected Image videoCoverImage;
    protected View adView;
    protected int imageMode;
    protected int interactionType;
    protected Map<String, Object> mediaExtraInfo;
    protected MediationManager mediationManager;
    // Set by the app; the SDK tells them of dislikes, clicks and impressions
    protected DislikeInteractionCallback dislikeCallback;
    protected AdInteractionListener interactionListener;

    public NativeAd(Function<SparseArray<Object>, Object> bridge) {
        this.bridge = bridge;
    }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getButtonText() { return buttonText; }

    public String getSource() { return source; }

    public Image getIcon() { return icon; }

    public List<Image> getImageList() { return imageList; }

    public Image getVideoCoverImage() { return videoCoverImage; }

    public View getAdView() { return adView; }

    public int getImageMode() { return imageMode; }

    public int getInteractionType() { return interactionType; }

    public Map<String, Object> getMediaExtraInfo() { return mediaExtraInfo; }

    public MediationManager getMediationManager() { return mediationManager; }

    public void setDislikeCallback(Activity activity, DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            View dislikeView, AdInteractionListener listener) {
        interactionListener = listener;
    }

    // Releases the ad: no more events reach the app's callbacks
    public void destroy() {
        dislikeCallback = null;
        interactionListener = null;
    }

    // One picture of the ad: its URL and size in pixels
    public static class Image {
        protected String imageUrl;
        protected int width;
        protected int height;

        public String getImageUrl() { return imageUrl; }

        public int getWidth() { return width; }

        public int getHeight() { return height; }
    }
}
