package upload;

import app.task3.AppGlobals;

/**
 * Uploads one log file through the MULog requester and, once the server took it, drops it from
 * the waiting list and deletes it. A failed upload stays listed for the next run.
 */
public final class UploadTask implements Runnable {
    public final UploadTarget target;
    public final int kind;

    public UploadTask(UploadTarget target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (AppGlobals.initCallback == null || !target.file.exists()) {
            return;
        }
        if (AppGlobals.initCallback.requestPostFile(target.url, target.header, target.file)) {
            FileHandler.lock.lock();
            try {
                FileHandler.targets.remove(target);
            } finally {
                FileHandler.lock.unlock();
            }
            target.file.delete();
        }
    }
}
