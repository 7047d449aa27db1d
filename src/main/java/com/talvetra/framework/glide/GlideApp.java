package com.talvetra.framework.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

/** Entry to the app's typed Glide API. */
public final class GlideApp {
    private static GlideRequests requests;

    private GlideApp() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    /** The application-wide request manager. */
    public static synchronized GlideRequests with(Context context) {
        if (requests == null) {
            Glide glide = Glide.get(context);
            requests = new GlideRequests(glide, glide.getContext());
        }
        return requests;
    }
}
