package com.talvetra.quanquan

import android.content.Context

@get:JvmName("getApp")
val Context.app: MainApplication?
    get() {
        val applicationContext = applicationContext
        // Returns null instead of throwing when the application object is another type.
        return if (applicationContext is MainApplication) applicationContext else null
    }
