/*
 * Supplies a new object whenever a pool has none idle.
 */
package app.pool;

public interface Factory {
    Object create();
}
