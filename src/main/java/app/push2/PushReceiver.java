/*
 * Receives callbacks from the Photon push SDK and relays them to Flutter. Each event callback
 * launches the matching continuation in service.scope with an empty extra context and default
 * start, so the callback returns without waiting for the channel send. Notifications are first
 * converted with AppConfigs.toNotifyMessage, and pass-through messages are copied into MoMessage2.
 * The vendor checks report whether service.pushTypes holds the matching ChatTypeEnum.
 */
package app.push2;

import com.cosmos.photon.push.PushMessageReceiver;
import com.cosmos.photon.push.msg.MoMessage;
import com.cosmos.photon.push.notification.MoNotify;

import app.notify.AppConfigs;

public final class PushReceiver extends PushMessageReceiver {
    public final PushServiceImpl service;

    public PushReceiver(PushServiceImpl service) {
        super();
        this.service = service;
    }

    @Override
    public void onCommand(int type, int value, String data) {
        // A null data is passed on unchanged; OnCommandContinuation replaces it with an empty
        // string.
        kotlinx.coroutines.BuildersKt.launch(this.service.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OnCommandContinuation(this.service, type, value, data, null));
    }

    @Override
    public boolean onNotificationMessageClicked(MoNotify notify) {
        if (notify == null) {
            // A null notification is not forwarded, but the superclass still supplies the return
            // value in both branches.
            return super.onNotificationMessageClicked(notify);
        }
        MoNotify2 message = AppConfigs.toNotifyMessage(notify);
        kotlinx.coroutines.BuildersKt.launch(this.service.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OnNotificationClickContinuation(this.service, message, null));
        return super.onNotificationMessageClicked(notify);
    }

    @Override
    public boolean onNotificationShow(MoNotify notify) {
        if (notify == null) {
            return super.onNotificationShow(notify);
        }
        MoNotify2 message = AppConfigs.toNotifyMessage(notify);
        kotlinx.coroutines.BuildersKt.launch(this.service.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OnNotificationShowContinuation(this.service, message, null));
        return super.onNotificationShow(notify);
    }

    @Override
    public void onReceivePassThroughMessage(MoMessage message) {
        if (message == null) {
            return;
        }
        // Copies id, target package, time, type widened to long, and text. Unlike the notification
        // callbacks, this one never calls the superclass, and a null message is simply dropped
        // above.
        MoMessage2 pigeonChannel = new MoMessage2(message.id, message.toPkg, message.time, (long) message.type, message.text);
        kotlinx.coroutines.BuildersKt.launch(this.service.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OnPassThroughContinuation(this.service, pigeonChannel, null));
    }

    @Override
    public void onToken(int resultCode, String token, String extra) {
        // Token and extra may be null here; OnTokenContinuation sends them as empty strings.
        kotlinx.coroutines.BuildersKt.launch(this.service.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OnTokenContinuation(this.service, resultCode, token, extra, null));
    }

    @Override
    public boolean isMiPushOpen() {
        // Each vendor switch is a membership test on the shared pushTypes collection, so a change
        // to that collection shows up on the next query.
        return this.service.pushTypes.contains(ChatTypeEnum.XIAOMI);
    }

    @Override
    public boolean isHuaweiPushOpen() {
        return this.service.pushTypes.contains(ChatTypeEnum.HUAWEI);
    }

    @Override
    public boolean isMeizuPushOpen() {
        return this.service.pushTypes.contains(ChatTypeEnum.MEIZU);
    }

    @Override
    public boolean isOppoPushOpen() {
        return this.service.pushTypes.contains(ChatTypeEnum.OPPO);
    }

    @Override
    public boolean isHonorPushOpen() {
        return this.service.pushTypes.contains(ChatTypeEnum.HONOR);
    }

    @Override
    public boolean isVivoPushOpen() {
        return this.service.pushTypes.contains(ChatTypeEnum.VIVO);
    }
}
