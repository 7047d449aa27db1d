// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import java.io.File;
import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.DefaultConnectivityMonitor;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.manager.RequestTracker;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

/** Starts loads, holds them while paused and clears them. */
public class RequestManager {
    protected final Glide glide;
    protected final Context context;
    private final List<Request> pending = new ArrayList<>();
    private boolean paused;
    private final RequestTracker requestTracker = new RequestTracker();
    private final RequestManagerTreeNode treeNode;
    private final ConnectivityMonitor connectivityMonitor;

    public RequestManager(Glide glide, Context context) {
        this(glide, new Lifecycle() {
        }, Collections::emptySet, context);
    }

    public RequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        this.glide = glide;
        this.context = context;
        this.treeNode = treeNode;
        connectivityMonitor = new DefaultConnectivityMonitor(context, isConnected -> {
            if (isConnected) {
                synchronized (RequestManager.this) {
                    requestTracker.restartRequests();
                }
            }
        });
    }

    public synchronized void pauseAllRequests() {
        paused = true;
    }

    public void pauseAllRequestsRecursive() {
        pauseAllRequests();
        for (RequestManager descendant : treeNode.getDescendants()) {
            descendant.pauseAllRequests();
        }
    }

    public void pauseRequestsRecursive() {
        pauseRequests();
        for (RequestManager descendant : treeNode.getDescendants()) {
            descendant.pauseRequests();
        }
    }

    public void resumeRequestsRecursive() {
        resumeRequests();
        for (RequestManager descendant : treeNode.getDescendants()) {
            descendant.resumeRequests();
        }
    }

    void requestFailed(Request request) {
        requestTracker.addFailed(request::begin);
    }

    public <R> RequestBuilder<R> as(Class<R> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public RequestBuilder<File> asFile() {
        return as(File.class);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    public synchronized void pauseRequests() {
        paused = true;
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    public void resumeRequests() {
        List<Request> toStart;
        synchronized (this) {
            paused = false;
            toStart = new ArrayList<>(pending);
            pending.clear();
        }
        for (Request request : toStart) {
            request.begin();
        }
    }

    public void onStop() {
        pauseRequests();
    }

    public void clear(View view) {
        Request request;
        synchronized (glide.viewRequests) {
            request = glide.viewRequests.remove(view);
        }
        if (request != null) {
            request.clear();
        }
    }

    public void clear(Target<?> target) {
        if (target instanceof ViewTarget) {
            clear(((ViewTarget<?, ?>) target).getView());
        } else if (target instanceof Future) {
            ((Future<?>) target).cancel(false);
        }
    }

    void track(Request request) {
        if (request.target instanceof ViewTarget) {
            clear(((ViewTarget<?, ?>) request.target).getView());
            synchronized (glide.viewRequests) {
                glide.viewRequests.put(((ViewTarget<?, ?>) request.target).getView(), request);
            }
        }
        synchronized (this) {
            if (paused) {
                pending.add(request);
                return;
            }
        }
        request.begin();
    }

    /** One load into one target: placeholder now, result or error later on the main thread. */
    static final class Request {
        final RequestBuilder<Object> builder;
        final Target<Object> target;
        private volatile boolean cleared;

        @SuppressWarnings("unchecked")
        Request(RequestBuilder<?> builder, Target<?> target) {
            this.builder = (RequestBuilder<Object>) builder;
            this.target = (Target<Object>) target;
        }

        void begin() {
            target.onLoadStarted(builder.drawable(builder.options.placeholderId));
            builder.glide.executor.execute(() -> {
                Object result;
                Exception failure = null;
                try {
                    result = builder.loadNow();
                } catch (Exception e) {
                    result = null;
                    failure = e;
                }
                Object delivered = result;
                Exception error = failure;
                builder.glide.mainHandler.post(() -> {
                    if (!cleared) {
                        builder.deliver(target, delivered, error);
                        if (delivered == null) {
                            builder.manager.requestFailed(this);
                        }
                    }
                });
            });
        }

        void clear() {
            cleared = true;
            target.onLoadCleared(builder.drawable(builder.options.placeholderId));
        }
    }
}
