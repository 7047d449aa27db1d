package com.ss.android.melrevan.route

/** Told whether starting the pay app's route activity worked. */
interface RouteCallback {
    fun onFailure(failMsg: String)

    fun onSuccess()
}
