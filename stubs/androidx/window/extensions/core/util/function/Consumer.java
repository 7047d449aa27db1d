// Stand-in for AndroidX window (an AAR, not on the class path): no activity embedding happens here.
package androidx.window.extensions.core.util.function;

public interface Consumer<T> {
    void accept(T value);
}
