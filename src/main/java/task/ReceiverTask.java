package task;

import android.content.Context;

import app.push.MessageReceiver;
import network.NetworkState;

/** The work of a network broadcast, run on the receiver thread: reads the network state again. */
public final class ReceiverTask implements Runnable {
    public final MessageReceiver receiver;
    public final Context context;

    public ReceiverTask(MessageReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        NetworkState.networkType = NetworkState.getNetworkType(context);
    }
}
