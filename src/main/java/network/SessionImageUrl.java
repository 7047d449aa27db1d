package network;

import com.bumptech.glide.load.model.GlideUrl;

/** An image address that is fetched with the user's session when needSession is set. */
public final class SessionImageUrl extends GlideUrl {
    public final boolean needSession;

    public SessionImageUrl(String url, boolean needSession) {
        super(url);
        this.needSession = needSession;
    }
}
