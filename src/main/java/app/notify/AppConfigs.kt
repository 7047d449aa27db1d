package app.notify

import app.push2.MoNotify2
import com.cosmos.photon.push.notification.MoNotify

/** Turns the push SDK's notification into the Pigeon copy that the listener API carries to Dart. */
object AppConfigs {
    @JvmStatic
    fun toNotifyMessage(notify: MoNotify): MoNotify2 = MoNotify2(
        notify.id, notify.toPkg, notify.type, notify.title, notify.desc, notify.action, notify.actionType.toLong(),
        notify.icon, notify.sound.toLong(), notify.soundType, notify.backgroundShow.toLong(), notify.vibrate.toLong(),
        notify.light.toLong(), notify.time, notify.showTime, notify.showExpire, notify.popNotify, notify.autoCancel,
        notify.channelId, notify.logType.toLong(), notify.multi.toLong(), notify.data
    )
}
