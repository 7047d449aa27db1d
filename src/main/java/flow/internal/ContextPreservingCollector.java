/*
 * Wraps a downstream collector so every emitted value is delivered inside a fixed coroutine
 * context. The context's thread-context state is computed once at construction and reused on each
 * emit.
 */
package flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class ContextPreservingCollector implements FlowCollector {

    public final CoroutineContext context;
    public final Object contextState;
    public final EmitToDownstream safeCollector;

    public ContextPreservingCollector(FlowCollector collector, CoroutineContext context) {
        this.context = context;
        this.contextState = kotlinx.coroutines.internal.ThreadContextKt.threadContextElements(context);
        this.safeCollector = new EmitToDownstream(collector, null);
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Runs the downstream emit in this.context without dispatching; a suspension marker is
        // passed up unchanged, and any other result becomes Unit.
        Object emit = FlowContexts.withContextUndispatched(this.context, value, this.contextState, this.safeCollector, (Continuation) continuation);
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
