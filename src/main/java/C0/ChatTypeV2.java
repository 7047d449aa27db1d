package C0;

import com.bumptech.glide.request.RequestListener;

/** The image loader facade's name for Glide's request listener (the shrinker renamed it). */
public interface ChatTypeV2 extends RequestListener<Object> {
}
