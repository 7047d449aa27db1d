package app.pay

import app.update.BridgeMessage
import app.core.CoreRegistry
import app.fep.grey.FepGreyState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class ReportCoroutine2(
    val request: BridgeMessage,
    val result: Ref.ObjectRef<FepGreyState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reads result when the coroutine runs, not when it is created.
        CoreRegistry.dispatcher.dispatch(request, result.element)
    }
}
