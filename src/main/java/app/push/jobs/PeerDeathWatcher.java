/*
 * Binder death callback for a peer client. When the peer's process dies, binderDied logs the
 * peer's channel id and schedules a DeathTask with code 0 at once on the owner's service, passing
 * itself so the task can reach both clients and the messenger.
 */
package app.push.jobs;

import android.os.IBinder;
import android.os.Messenger;

import pushlog.DebugLog;

public final class PeerDeathWatcher implements IBinder.DeathRecipient {

    public final ClientLoginInfo owner;

    public final Messenger messenger;

    public final ClientLoginInfo peer;

    public PeerDeathWatcher(ClientLoginInfo owner, ClientLoginInfo peer, Messenger messenger) {
        this.owner = owner;
        this.peer = peer;
        this.messenger = messenger;
    }

    @Override
    public final void binderDied() {
        ClientLoginInfo peer = this.peer;
        DebugLog.info("peer died, chid = " + peer.channelId);
        ClientLoginInfo owner = this.owner;
        owner.service.schedule(new DeathTask(this, 0), 0L);
        // A second DeathTask with code 1 follows after a delay of 60000 only for channel "9", and
        // only when the service runs under one specific package.
        if ("9".equals(peer.channelId) && "com.xiaomi.xmsf".equals(owner.service.getPackageName())) {
            owner.service.schedule(new DeathTask(this, 1), 60000L);
        }
    }
}
