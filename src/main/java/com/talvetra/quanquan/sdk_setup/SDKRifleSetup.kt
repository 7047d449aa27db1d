/*
 * Initializes Rifle in release mode with a UserStrategy carrying the app's channel.
 * afterSecurityInit then sets the id from SDKMMSecurityAPIImpl and allows MAC address reading.
 */
package com.talvetra.quanquan.sdk_setup

import android.content.Context
import com.talvetra.quanquan.app
import com.talvetra.quanquan.platform.SDKMMSecurityAPIImpl
import com.mm.rifle.Rifle
import com.mm.rifle.UserStrategy
import rifleconfig.BuildType

object SDKRifleSetup {

    fun afterSecurityInit(context: Context) {
        Rifle.setAndroidId(SDKMMSecurityAPIImpl.getMmuidV3(context))
        Rifle.setCanReadMacAddress(true)
    }

    fun init(context: Context) {

        // Uses an empty channel when the app or its channel is null.
        val channel = context.app?.channel ?: ""
        val strategy = UserStrategy.Builder()
            .channel(channel)
            .build(context)

        Rifle.init(context, SDKConfig.Rifle.INSTANCE.appId, BuildType.Release, strategy)

        Rifle.setUserId("")
    }

}
