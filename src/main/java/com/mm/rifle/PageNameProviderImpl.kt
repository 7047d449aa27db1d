/*
 * Uses the activity's class name as its page name and its hashCode, in decimal, as its secondary
 * name.
 */
package com.mm.rifle

import android.app.Activity

object PageNameProviderImpl: IPageNameProvider() {
    override fun getPageName(activity: Activity): String {
        return activity.javaClass.name
    }

    override fun getSecondaryPageName(activity: Activity): String {
        return activity.hashCode().toString()
    }
}
