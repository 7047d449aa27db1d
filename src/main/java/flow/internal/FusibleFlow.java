/*
 * Flow that fuse combines with a context, capacity and overflow code.
 */
package flow.internal;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.Flow;

public interface FusibleFlow extends Flow {
    Flow fuse(CoroutineContext context, int capacity, int onBufferOverflow);
}
