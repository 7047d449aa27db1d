// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Transformation;

/** A transformation of decoded bitmaps. */
public abstract class BitmapTransformation implements Transformation<Bitmap> {
}
