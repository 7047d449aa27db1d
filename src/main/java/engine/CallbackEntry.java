package engine;

import java.util.concurrent.Executor;

import requests.ImageRequest;

/** A request registered with a load job and the executor its result goes through; equal by request. */
public final class CallbackEntry {
    public final ImageRequest request;
    public final Executor executor;

    public CallbackEntry(ImageRequest request, Executor executor) {
        this.request = request;
        this.executor = executor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CallbackEntry && request.equals(((CallbackEntry) o).request);
    }

    @Override
    public int hashCode() {
        return request.hashCode();
    }
}
