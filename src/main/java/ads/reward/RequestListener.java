package ads.reward;

import com.bumptech.glide.request.target.f;

public interface RequestListener {
  boolean onLoadFailed(Object object, f target);
}
