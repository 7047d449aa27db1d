/*
 * Runs one of three jobs chosen by mode, and each job reads host, item and arg as different types.
 * Mode 0 is one polling pass over an ActivityRefWatcher's list of destroyed activities. It counts
 * how often each still-reachable activity is seen, and once a count reaches the watcher's limit it
 * reports the leak, runs a forked heap dump and analysis, and files failed analyses in a retry
 * repository. The pass then asks the EventStore host to schedule the watcher again. Mode 1
 * forwards arg and a string host to a Request2, and any other mode drives a BottomSheetBehavior
 * settle animation one frame at a time.
 */
package app.leak

import android.os.Debug
import android.view.View
import androidx.core.view.ViewCompat
import app.callback.PushPacketHandler
import app.io.FileCopier
import files.FileHelper as FileRemover
import app.util.Closeables
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.matrix.resource.MemoryUtil
import com.tencent.matrix.resource.analyzer.model.DestroyedActivityInfo
import app.leak.DumpMode
import app.text.CharsetHolder as Encodings
import hprof.HprofFiles
import app.resource.LazyValue2
import app.log.ErrorLogger
import leak.LeakProcessor
import app.push.Request2
import analytics.store.EventStore
import retry.RetryRepository
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.UUID

/**
 * host, item and arg have no fixed type; run casts them according to mode, so a mismatched
 * argument fails with ClassCastException.
 */
class LeakCheckTask(val host: Any?, val item: Any?, val arg: Int, val mode: Int) : Runnable {

    /**
     * Request2 path: the string becomes host, the request becomes item, i becomes arg, and mode is
     * fixed at 1.
     */
    constructor(r: Request2?, i: Int, s: String?) : this(s, r, i, 1)

    override fun run() {
        when (mode) {
            0 -> {
                val watcher = item as PushPacketHandler
                val watch2 = watcher.target as ActivityRefWatcher
                // A non-empty list is walked now; an empty list blocks below until another thread
                // adds an entry.
                if (!watch2.destroyedActivityInfos.isEmpty()) {
                    if (Debug.isDebuggerConnected()) {
                        watch2.plugin.config
                    }
                    watch2.prepareCheck()
                    val iterator = watch2.destroyedActivityInfos.iterator()
                    while (iterator.hasNext()) {
                        val destroyedActivityInfo = iterator.next() as DestroyedActivityInfo
                        val dumpMode = watch2.dumpMode
                        if (dumpMode == DumpMode.NO_DUMP || dumpMode == DumpMode.AUTO_DUMP) {
                            watch2.plugin.config
                        }
                        watch2.prepareCheck()
                        // A null referent means the activity was already collected, so its entry
                        // is dropped without any report.
                        val activity = destroyedActivityInfo.mActivityRef.get()
                        if (activity == null) {
                            ErrorLogger.warn("Matrix.ActivityRefWatcher", "activity with key [%s] was already recycled.", destroyedActivityInfo.mKey)
                            iterator.remove()
                        } else {
                            // Each pass raises the count by one. With maxDetectCount 3, passes one
                            // and two keep the entry for a later pass, and pass three treats it as
                            // leaked.
                            val detectedCount = ++destroyedActivityInfo.mDetectedCount
                            if (detectedCount < watch2.maxDetectCount) {
                                watch2.plugin.config
                                continue
                            }
                            ErrorLogger.info("Matrix.ActivityRefWatcher", "activity with key [%s] was suspected to be a leaked instance. mode[%s]", destroyedActivityInfo.mKey, watch2.dumpMode)
                            val leakProcessor = watch2.leakProcessor
                            if (leakProcessor != null) {
                                val activityName = destroyedActivityInfo.mActivityName
                                val key = destroyedActivityInfo.mKey
                                // The leak is reported once with NO_DUMP before the fork analysis
                                // sends its own report.
                                leakProcessor.report(0, DumpMode.NO_DUMP, activityName, key, "no dump", "0")
                                val fileCreate = try {
                                    HprofFiles.holder
                                    HprofFiles.create("NFAP", true)
                                } catch (th: Throwable) {
                                    ErrorLogger.error("Matrix.Safe", th, "")
                                    null
                                }
                                // The dump file is needed only during the analysis and is deleted
                                // right after it. watchActivityForFork copies the file first when
                                // the analysis fails.
                                if (fileCreate != null) {
                                    val activityName2 = destroyedActivityInfo.mActivityName
                                    val key2 = destroyedActivityInfo.mKey
                                    watchActivityForFork(leakProcessor, fileCreate, activityName2, key2)
                                    FileRemover.delete(fileCreate)
                                } else {
                                    leakProcessor.report(0, DumpMode.FORK_ANALYSE, destroyedActivityInfo.mActivityName, "[unknown]", "Failed to create hprof file.", "0")
                                }
                                ErrorLogger.info("Matrix.ActivityRefWatcher", "the leaked activity [%s] with key [%s] has been processed. stop polling", destroyedActivityInfo.mActivityName, destroyedActivityInfo.mKey)
                                // A processed entry leaves the list whether or not a dump was
                                // made, so each leak is handled once.
                                iterator.remove()
                            } else {
                                throw NullPointerException("LeakProcessor not found!!!")
                            }
                        }
                    }
                } else {
                    ErrorLogger.info("Matrix.ActivityRefWatcher", "DestroyedActivityInfo is empty! wait...")
                    // wait requires holding the list's monitor, and the loop re-checks emptiness
                    // after each wake-up. An interrupt or any other throwable ends the wait
                    // silently.
                    synchronized(watch2.destroyedActivityInfos) {
                        try {
                            while (watch2.destroyedActivityInfos.isEmpty()) {
                                (watch2.destroyedActivityInfos as Object).wait()
                            }
                        } catch (_: Throwable) {
                        }
                    }
                    ErrorLogger.info("Matrix.ActivityRefWatcher", "DestroyedActivityInfo is NOT empty! resume check")
                }
                (host as EventStore).scheduleDelayed(watcher, arg + 1)
                return
            }
            1 -> {
                // A null request makes this mode a no-op; otherwise arg and the host string go to
                // dispatch.
                val r = item as Request2?
                if (r != null) {
                    r.dispatch(arg, host as String?)
                    return
                }
                return
            }
            else -> {
                val behavior = host as BottomSheetBehavior<*>
                val dragHelper = behavior.viewDragHelper
                // continueSettling returns true while the drag helper still has frames to run.
                // When it is done, or there is no helper, behavior.d receives arg and the loop
                // ends.
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    behavior.d(arg)
                    return
                }
                // Reposts this same task for the view's next animation frame, so settling advances
                // one step per frame.
                ViewCompat.postOnAnimation(item as View, this)
                return
            }
        }
    }

    /**
     * Runs the native fork dump and analysis on the given hprof path. It then reports either a
     * failure with code 5 or a found leak with code 0; when the result has neither, nothing is
     * reported.
     */
    private fun watchActivityForFork(processor: LeakProcessor, file: File, activityName: String?, key: String?) {
        (processor.watcher as ActivityRefWatcher).prepareCheck()
        ErrorLogger.info("Matrix.LeakProcessor.NativeForkAnalyze", "fork dump and analyse")
        val nativeForkAnalyse = MemoryUtil.e(file.absolutePath, key)
        ErrorLogger.info("Matrix.LeakProcessor.NativeForkAnalyze", "fork dump and analyse done")
        // On failure the dump is kept for a later retry, because the caller deletes the original
        // file once this method returns.
        if (nativeForkAnalyse.failure != null) {
            ErrorLogger.info("Matrix.LeakProcessor.NativeForkAnalyze", "Process failed, move into retry repository.")
            val obj = nativeForkAnalyse.failure.toString()
            val repository = (processor.retryRepository as LazyValue2).value as RetryRepository?
            if (repository != null) {
                try {
                    if (file.isFile) {
                        // One UUID names both the copied dump under hprof/ and its record under
                        // key/, which pairs the two files.
                        val uuid = UUID.randomUUID().toString()
                        ErrorLogger.info("Matrix.LeakProcessor.NativeForkAnalyze", "Save HPROF analyze retry record $activityName($uuid).")
                        synchronized(repository.lock) {
                            val file2 = repository.directory
                            val file3 = File(file2, "hprof")
                            if (!file3.exists()) {
                                file3.mkdirs()
                            }
                            FileCopier.copy(file, File(file3, uuid))
                            val file4 = repository.directory
                            val file5 = File(file4, "key")
                            if (!file5.exists()) {
                                file5.mkdirs()
                            }
                            val file6 = File(file5, uuid)
                            file6.createNewFile()
                            // The record is written in Encodings.charset with an 8 KB buffer as
                            // three lines: activity name, key, then the failure text.
                            val bufferedWriter = BufferedWriter(OutputStreamWriter(FileOutputStream(file6), Encodings.charset), 8192)
                            try {
                                bufferedWriter.write(activityName)
                                bufferedWriter.newLine()
                                bufferedWriter.write(key)
                                bufferedWriter.newLine()
                                bufferedWriter.write(obj)
                                bufferedWriter.flush()
                            } catch (th: Throwable) {
                                // A write error closes the writer through closeFinally and is
                                // rethrown to the outer catch, which logs it; the report below
                                // still runs.
                                try {
                                    throw th
                                } finally {
                                    Closeables.closeFinally(bufferedWriter, th)
                                }
                            }
                            bufferedWriter.close()
                        }
                    }
                } catch (th: Throwable) {
                    val e = th
                    ErrorLogger.error("Matrix.LeakProcessor.NativeForkAnalyze", e, "Failed to save HPROF record into retry repository")
                }
            }
            // Code 5 with FORK_ANALYSE marks a failed analysis and is sent whether or not the
            // retry record was saved.
            processor.report(5, DumpMode.FORK_ANALYSE, activityName, key, obj, nativeForkAnalyse.detail.toString())
            return
        }
        if (nativeForkAnalyse.leakFound) {
            (processor.watcher as ActivityRefWatcher).updateLeakState(activityName, false)
            val obj2 = nativeForkAnalyse.toString()
            processor.report(0, DumpMode.FORK_ANALYSE, activityName, key, obj2, nativeForkAnalyse.detail.toString())
            ErrorLogger.info("Matrix.LeakProcessor.NativeForkAnalyze", "leak found: $obj2")
        }
    }
}
