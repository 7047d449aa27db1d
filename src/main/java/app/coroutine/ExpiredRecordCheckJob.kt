/*
 * Clears the usage record for one package version once its last visit is more than two hours old.
 */
package app.coroutine

import app.update.BridgeMessage

internal class ExpiredRecordCheckJob(private val owner: PackageRecorder, private val usageKey: BridgeMessage) {

    internal suspend fun run(){
        runCatching {
            val mVerCode = usageKey.verCode
            if (mVerCode != 0L) {
                val pkr = owner.recordFor(usageKey.bid)
                val pvd = pkr.verData[usageKey.packageTag]
                // A missing record counts as last visited at time zero, so it is cleared; any
                // exception is swallowed by runCatching.
                if (System.currentTimeMillis() - (pvd?.fullVers?.get(mVerCode.toString())?.lastVisitT ?: 0L) > TWO_HOUR_MS) {
                    owner.clearUsage(usageKey.verCode, usageKey.bid, usageKey.packageTag)
                }
            }
        }
    }

    companion object {
        private const val TWO_HOUR_MS = 7200000L
    }
}
