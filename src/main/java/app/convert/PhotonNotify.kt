@file:JvmName("PhotonNotify")

package app.convert

import app.push2.MoNotify2
import com.cosmos.photon.push.notification.MoNotify

/** Turns the Pigeon notification that Dart sends back (show and click logging) into the push SDK's; a null number is 0. */
fun toPhotonNotify(message: MoNotify2): MoNotify = MoNotify().apply {
    id = message.id
    toPkg = message.toPkg
    type = message.type
    title = message.title
    desc = message.desc
    action = message.action
    actionType = message.actionType?.toInt() ?: 0
    icon = message.icon
    sound = message.sound?.toInt() ?: 0
    soundType = message.soundType
    backgroundShow = message.backgroundShow?.toInt() ?: 0
    vibrate = message.vibrate?.toInt() ?: 0
    light = message.light?.toInt() ?: 0
    time = message.time ?: 0L
    showTime = message.showTime ?: 0L
    showExpire = message.showExpire ?: 0L
    popNotify = message.popNotify ?: false
    autoCancel = message.autoCancel ?: false
    channelId = message.channelId
    logType = message.logType?.toInt() ?: 0
    multi = message.multi?.toInt() ?: 0
    @Suppress("UNCHECKED_CAST")
    data = message.data as Map<String, Any>?
}
