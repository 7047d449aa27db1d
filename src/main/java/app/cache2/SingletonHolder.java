/*
 * Holds the lazily created singleton and the LazyInitializer that creates it.
 */
package app.cache2;

public final class SingletonHolder {
    public static final LazyInitializer lock = new LazyInitializer();
    public static volatile SingletonHolder instance;
}
