/*
 * Prepares a pooled object before FactoryPool returns it to the pool.
 */
package app.pool;

public interface Resetter {
    void reset(Object origin);
}
