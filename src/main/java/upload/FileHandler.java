package upload;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/** The log files that wait for upload; read and changed under lock. */
public final class FileHandler {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final List<UploadTarget> targets = new ArrayList<>();

    private FileHandler() {
    }
}
