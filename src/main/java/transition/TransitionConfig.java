package transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/** Cross-fade of the given duration in milliseconds for images that did not come from memory. */
public final class TransitionConfig implements TransitionFactory<Drawable> {
    public int duration;

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        return dataSource == DataSource.MEMORY_CACHE ? null : new Transition<Drawable>() {
        };
    }
}
