/*
 * Suspends on invokeMelreVan and returns its result unchanged, typed as Any.
 */
package com.talvetra.quanquan.mkbridge

import android.app.Activity

suspend fun MkPayBridge.payResult(activity: Activity, payInfo: Map<String, String>): Any {
    return invokeMelreVan(activity, payInfo)
}
