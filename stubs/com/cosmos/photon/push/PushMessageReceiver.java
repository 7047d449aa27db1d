// Stand-in for the Photon push SDK's receiver: the app subclasses it and hands it to PhotonPushManager.init; the
// SDK calls it back with the token, commands, pass-through messages and notification events.
package com.cosmos.photon.push;

import com.cosmos.photon.push.msg.MoMessage;
import com.cosmos.photon.push.notification.MoNotify;

public abstract class PushMessageReceiver {
    public void onToken(int resultCode, String token, String extra) {
    }

    public void onCommand(int type, int value, String data) {
    }

    public void onReceivePassThroughMessage(MoMessage message) {
    }

    /** True when the app handled the click itself; false lets the SDK open the notification's action. */
    public boolean onNotificationMessageClicked(MoNotify notify) {
        return false;
    }

    /** True when the app shows the notification itself; false lets the SDK show it. */
    public boolean onNotificationShow(MoNotify notify) {
        return false;
    }

    public boolean isMiPushOpen() {
        return false;
    }

    public boolean isHuaweiPushOpen() {
        return false;
    }

    public boolean isMeizuPushOpen() {
        return false;
    }

    public boolean isOppoPushOpen() {
        return false;
    }

    public boolean isHonorPushOpen() {
        return false;
    }

    public boolean isVivoPushOpen() {
        return false;
    }
}
