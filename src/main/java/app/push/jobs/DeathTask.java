package app.push.jobs;

// After a peer's binder died: kind 0 unbinds the peer, kind 1 closes the connection if no client is left
public final class DeathTask implements Runnable {
    public final PeerDeathWatcher watcher;
    public final int kind;

    public DeathTask(PeerDeathWatcher watcher, int kind) {
        this.watcher = watcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        ClientLoginInfo peer = watcher.peer;
        if (kind == 0) {
            peer.setState(UnbindEvent.unbind, 1, 0, null, null);
            ClientRegistry.getInstance().remove(peer);
        } else {
            new ClientIdleChecker(watcher.owner.service).checkIdle();
        }
    }
}
