package payconfig

import rules.PageRule

/** The page rules: what to do when a given activity is on top during a payment. */
class UnexpectedPageConfig(@JvmField val rules: List<PageRule> = emptyList()) {
    /** The rule of this activity class, or a disabled rule when none names it. */
    fun findRule(className: String?): PageRule =
        rules.firstOrNull { it.className == className } ?: PageRule(className, false)
}
