/*
 * Bridges a result callback to a coroutine: onResult resumes the waiting continuation with the
 * map, but only while it is still active, so a cancelled or already-resumed continuation is left
 * alone.
 */
package com.talvetra.quanquan.mkbridge

import com.ss.android.melrevan.api.IMelreVanResultCallback
import kotlinx.coroutines.CancellableContinuation

class InvokeMelreVanCallback(private val cont: CancellableContinuation<Map<String, String>>) : IMelreVanResultCallback {
    override fun onResult(map: Map<String, String>) {
        if (cont.isActive) {
            cont.resumeWith(Result.success(map))
        }
    }
}
