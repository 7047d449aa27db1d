/*
 * Collects logs into a hidden .logcache folder under the app's external files directory, then
 * queues the resulting file for further handling. run does the storage checks and the collection.
 * finish must come after run, because it reads the logFile that run sets. It wraps an existing
 * file in a LogFileTask, adds it to the owner's primary queue and asks the owner to drain that
 * queue at once. Collection happens only when external storage has more than 100 KiB usable and is
 * not reported as removed.
 */
package ad.bridge;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import pushlog.DebugLog;

public final class LogCacheTask extends QueuedTask {
	public final MediaHelper owner;
	public final int flags;
	public final Date startDate;
	public final Date endDate;
	public final String category;
	public final String subCategory;
	public final boolean enabled;
	/**
	 * Stays null until run produces a file; finish skips queueing while it is null or the file no
	 * longer exists.
	 */
	public File logFile;

	public LogCacheTask(MediaHelper helper, int flags, Date startDate, Date endDate, String category, String subCategory,
			boolean dropAfterFlush) {
		owner = helper;

		this.flags = flags;
		this.startDate = startDate;
		this.endDate = endDate;

		this.category = category;
		this.subCategory = subCategory;
		// The constructor's dropAfterFlush flag is kept here and passed unchanged to the
		// LogFileTask built in finish.
		enabled = dropAfterFlush;
	}

	@Override
	public void run() {
		MediaHelper helper = owner;

		boolean isExternal = false;
		if (!ServiceHelper.shouldSkipExternalStorage()) {
			isExternal = ServiceHelper.shouldSkipExternalStorage();

			long canWriteExternal = 0L;
			if (!isExternal) {
				File dataDir = Environment.getExternalStorageDirectory();
				if (dataDir != null && !TextUtils.isEmpty(dataDir.getPath())) {
					StatFs stat = null;
					try {
						stat = new StatFs(dataDir.getPath());
						StatFs dataStat = stat;
						long bytesPerCluster = dataStat.getBlockSize();
						long clusters = dataStat.getAvailableBlocks();

						// keep 4 blocks in reserve
						long realAvailable = bytesPerCluster * (clusters - 4L);
						canWriteExternal = realAvailable;
					} catch (Throwable t) {
					}
				}
			}
			// The threshold is 100 << 10 = 102400 bytes. With 4096-byte blocks and 30 free, 4096 *
			// 26 = 106496 passes. If StatFs threw, canWriteExternal stays 0 and collection is
			// skipped.
			isExternal = canWriteExternal > /* 100K */100 << 10
					&& checkMountReady();
		}
		if (isExternal) {
			// Only NullPointerException is swallowed here, which leaves logFile null so finish
			// queues nothing.
			try {
				File subFolder = new File(((Context) helper.secondary).getExternalFilesDir(null) + "/.logcache");
				subFolder.mkdirs();
				if (subFolder.isDirectory()) {
					LogCollector collector = new LogCollector();
					// A flags value of 0 keeps the collector's own default.
					if (flags != 0) {
						collector.flags = flags;
					}
					logFile = collector.collect((Context) helper.secondary, startDate, endDate, subFolder);
				}
			} catch (NullPointerException ex) {
			}
		}
	}

	private boolean checkMountReady() {
		boolean storeReady = false;
		try {
			String state = Environment.getExternalStorageState();
			// Any state other than removed counts as ready, including unmounted; a failed lookup
			// is logged and treated as not ready.
			if (!state.equals("removed")) {
				storeReady = true;
			}
		} catch (Exception ex) {
			DebugLog.error(ex);
		}
		return storeReady;
	}

	@Override
	public void finish() {
		File outFile = logFile;
		MediaHelper helper = owner;
		if (outFile != null && logFile.exists()) {
			ConcurrentLinkedQueue<LogFileTask> linkQueue = (ConcurrentLinkedQueue<LogFileTask>) helper.primary;
			// The queue is the same primary queue that QueueDispatchTask takes its work from.
			linkQueue.add(new LogFileTask(helper, category, subCategory, outFile, enabled));
		}
		// process the queue
		helper.scheduleDrain(0L);
	}
}
