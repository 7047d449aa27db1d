package tracker

/** Marks an activity of the tracker itself, such as its deep-link entry. */
@Target(AnnotationTarget.CLASS)
annotation class ActivityMarker
