// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.manager;

/** The lifecycle a request manager follows (an activity's, or the application's). */
public interface Lifecycle {
}
