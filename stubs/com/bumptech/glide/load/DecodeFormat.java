// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
