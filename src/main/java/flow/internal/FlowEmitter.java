package flow.internal;

import eb.r_2;
import eb.s_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitter implements FlowCollector {
    public final s_2 emitter;

    public FlowEmitter(s_2 call) {
        this.emitter = call;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object suspended = ((r_2) emitter).Y.e(value, continuation);
        // Passes COROUTINE_SUSPENDED through. Any other result becomes Unit, so the value is
        // discarded.
        return suspended == CoroutineSingletons.COROUTINE_SUSPENDED ? suspended : Unit.INSTANCE;
    }
}
