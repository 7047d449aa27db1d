package flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.internal.ChannelFlowKt;

public final class FlowContexts {
    /** Runs block(value) in newContext without dispatching, with the context's thread state set from countOrElement. */
    public static Object withContextUndispatched(CoroutineContext newContext, Object value, Object countOrElement,
                                                 Function2 block, Continuation continuation) {
        return ChannelFlowKt.withContextUndispatched(newContext, value, countOrElement, block, continuation);
    }
}
