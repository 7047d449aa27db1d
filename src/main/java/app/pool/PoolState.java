package app.pool;

/** Whether a pooled instance has been released to its pool. */
public final class PoolState {
    public volatile boolean released;
}
