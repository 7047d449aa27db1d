package com.talvetra.quanquan.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import tracker.ApiRegistry

/** The device (seen through the tracker's application context)'s last known position as text, or "" when none is known or allowed. */
object APPUtil {
    @SuppressLint("MissingPermission")
    private fun lastLocation(): Location? = try {
        val lm = ApiRegistry.appContext?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        lm?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getCurrentLat(): String = lastLocation()?.latitude?.toString() ?: ""

    @JvmStatic
    fun getCurrentLng(): String = lastLocation()?.longitude?.toString() ?: ""
}
