package com.ss.android.melrevan.activity

import android.app.Activity

/** Entrance of the Douyin pay cashier: the activity that hosts a payment. */
open class MelreVanEntranceActivity : Activity()
