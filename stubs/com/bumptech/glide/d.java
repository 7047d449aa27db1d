// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide;

import com.bumptech.glide.request.RequestOptions;

/** The default request options a module gives every load (shrunk name the app calls). */
public final class d {
    public final RequestOptions options;

    public d(RequestOptions options) {
        this.options = options;
    }
}
