/*
 * Adapts a producer scope into a flow collector: each emitted value is sent to the scope's
 * channel, so emission waits while the channel cannot accept it.
 */
package flow.internal;

import kotlinx.coroutines.channels.ProducerScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitter implements FlowCollector {
    public final ProducerScope emitter;

    public FlowEmitter(ProducerScope call) {
        this.emitter = call;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object suspended = emitter.getChannel().send(value, continuation);
        return suspended == CoroutineSingletons.COROUTINE_SUSPENDED ? suspended : Unit.INSTANCE;
    }
}
