// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.manager;

import java.util.ArrayList;
import java.util.List;

/** The loads of one manager that failed, to run again when the device is back on line. */
public final class RequestTracker {
    private final List<Runnable> failed = new ArrayList<>();

    public synchronized void addFailed(Runnable restart) {
        failed.add(restart);
    }

    public void restartRequests() {
        List<Runnable> again;
        synchronized (this) {
            again = new ArrayList<>(failed);
            failed.clear();
        }
        for (Runnable restart : again) {
            restart.run();
        }
    }
}
