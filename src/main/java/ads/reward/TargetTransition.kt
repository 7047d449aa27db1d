package ads.reward

import com.bumptech.glide.request.target.ImageViewTarget

/** Moves a target from its current drawable to a new one; true when it set the drawable itself. */
interface TargetTransition {
    fun transition(current: Any?, target: ImageViewTarget<*>): Boolean
}
