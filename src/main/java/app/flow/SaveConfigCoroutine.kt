/*
 * Writes a parsed config's raw text to the config file while holding the store's write lock, then
 * logs either success with the hash or the failure. A ReentrantReadWriteLock cannot upgrade a read
 * lock to a write lock, so run first drops any read holds this thread owns, writes, and then takes
 * the same number back.
 */
package app.flow

import app.di.Dependencies
import com.normelix.common.file.FileUtil
import app.config.ParsedConfig
import config.store.ConfigStore

class SaveConfigCoroutine(
    val parsedConfig: ParsedConfig
) {

    suspend fun run() {
        val reentrantReadWriteLock =
            Dependencies.configStore.lock!!
        val readLock =
            reentrantReadWriteLock.readLock()
        // Read holds are dropped only when this thread has no write hold. With a write hold, the
        // write lock can be re-entered directly. For example, two read holds and no write hold
        // gives readHold 2.
        val readHold =
            if (reentrantReadWriteLock.writeHoldCount == 0)
                reentrantReadWriteLock.readHoldCount
            else 0
        for (i in 0 until readHold) {
            readLock.unlock()
        }
        val writeLock =
            reentrantReadWriteLock.writeLock()
        writeLock.lock()
        try {
            runCatching {
                val path = parsedConfig.rawData
                if (path == null || path.length == 0) {
                    Dependencies.logger.error(
                        "Save config failed"
                    )
                } else {
                    // check turns a false result from writeText into an IllegalStateException,
                    // which onFailure logs like any other failure.
                    check(
                        FileUtil.writeText(
                            ConfigStore.configFile(),
                            path,
                            false
                        )
                    ) { "write config file failed" }
                    Dependencies.logger.info(
                        "Config saved to disk successfully, hash: ${parsedConfig.hash}"
                    )
                }
            }.onFailure { exception ->
                Dependencies.logger.error(
                    "Save config failed: ${exception.message}",
                    exception,
                    mapOf(
                        "error" to (exception.message ?: "")
                    )
                )
            }
        } finally {
            // The read holds are taken back before the write lock is released, which the lock
            // permits as a downgrade.
            for (i in 0 until readHold) {
                readLock.lock()
            }
            writeLock.unlock()
        }
    }
}
