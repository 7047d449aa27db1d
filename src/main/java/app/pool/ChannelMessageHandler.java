package app.pool;

/** An instance kept in a {@link FactoryPool}: its state tells whether it is back in the pool. */
public interface ChannelMessageHandler {
    PoolState getState();
}
