package transcode;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/** Glide's transcoder as the app's handlers implement it. */
public interface AdEventListener extends ResourceTranscoder {
}
