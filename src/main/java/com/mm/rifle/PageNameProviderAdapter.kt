/*
 * Wraps an optional IPageNameProvider so page-name lookups return null when none was supplied.
 */
package com.mm.rifle

import android.app.Activity

class PageNameProviderAdapter(
    private val provider: IPageNameProvider?,
) {
    fun getPageName(activity: Activity): String? {
        provider ?: return null
        return provider.getPageName(activity)
    }
}
