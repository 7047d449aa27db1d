/*
 * Shared stateless listener whose load-failure callback always returns false.
 */
package ads.reward;

import com.bumptech.glide.request.target.ImageViewTarget;

public final class RejectingRequestListener implements RequestListener {
  public static final RejectingRequestListener instance = new RejectingRequestListener();
  /**
   * Shared factory exposed alongside the singleton; it hands out that same instance.
   */
  public static final DefaultListenerFactory factory = new DefaultListenerFactory();

  @Override
  public boolean onLoadFailed(Object object, ImageViewTarget target) {
    return false;
  }
}
