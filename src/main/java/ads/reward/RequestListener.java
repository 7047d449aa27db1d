/*
 * Callback invoked when an image load into an ImageViewTarget fails.
 */
package ads.reward;

import com.bumptech.glide.request.target.ImageViewTarget;

public interface RequestListener {
  boolean onLoadFailed(Object object, ImageViewTarget target);
}
