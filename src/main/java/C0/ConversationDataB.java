package C0;

import com.bumptech.glide.request.RequestOptions;

/** The image loader facade's name for Glide's request options (the shrinker renamed them). */
public class ConversationDataB extends RequestOptions {
}
