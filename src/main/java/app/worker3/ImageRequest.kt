package app.worker3

import android.graphics.drawable.Drawable

/** An image load: its cache key and what gets the drawable (PushTask kinds 13 and 14). */
class ImageRequest(@JvmField val key: String?, @JvmField val onDrawable: ((Drawable?) -> Unit)?)
