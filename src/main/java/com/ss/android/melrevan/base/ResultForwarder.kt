package com.ss.android.melrevan.base

import com.ss.android.melrevan.route.RouteCallback

/** Hands the outcome of a pay activity start on to the launch's route callback. */
class ResultForwarder(@JvmField val callback: RouteCallback)
