package pushmessage

import android.content.BroadcastReceiver

/** Base of the app's receivers of push messages ("com.xiaomi.mipush.RECEIVE_MESSAGE"). */
abstract class PushReceiverBase : BroadcastReceiver()
