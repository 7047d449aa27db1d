package pag.texture;

import android.animation.ValueAnimator;

/** A PAG player of one texture and the animator that drives its progress. */
public final class GotoError {
    public final ValueAnimator animation;

    public GotoError(ValueAnimator animation) {
        this.animation = animation;
    }
}
