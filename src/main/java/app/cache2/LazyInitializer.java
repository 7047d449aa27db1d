/*
 * Creates SingletonHolder.instance once through double-checked locking; the field being volatile
 * makes the unlocked first check valid.
 */
package app.cache2;

public final class LazyInitializer {
    public final void ensureInstance() {
        if (SingletonHolder.instance == null) {
            synchronized (this) {
                if (SingletonHolder.instance == null) {
                    SingletonHolder.instance = new SingletonHolder();
                }
            }
        }
    }
}
