package rules

/** Whether the pay guide may show while the activity [className] is on top. */
class PageRule(@JvmField val className: String?, @JvmField val enabled: Boolean)
