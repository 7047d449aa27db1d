package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;

/** A bitmap resource handed out as a BitmapDrawable, built only when it is asked for. */
public final class ResourceTranscoder implements Resource<BitmapDrawable> {
    private final Resources resources;
    private final Resource bitmapResource;

    public ResourceTranscoder(Resources resources, Resource bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    @Override
    public BitmapDrawable get() {
        return new BitmapDrawable(resources, (Bitmap) bitmapResource.get());
    }
}
