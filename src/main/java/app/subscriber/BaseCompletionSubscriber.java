/*
 * RxJava subscriber base that ignores completion; onComplete is final, so subclasses handle only
 * items and errors.
 */
package app.subscriber;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class BaseCompletionSubscriber<T> extends DisposableSubscriber<T> {
    @Override
    public final void onComplete() {
    }
}
