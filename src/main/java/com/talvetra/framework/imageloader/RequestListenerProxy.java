/*
 * Wraps a Glide RequestListener. Each failed load first queues a TaskRunnable built from the
 * exception on TaskExecutor, with 5 passed to both, and then asks the wrapped listener. Both
 * callbacks return the wrapped listener's answer, or false when it is null, which under Glide's
 * contract leaves the target to Glide's default handling.
 */
package com.talvetra.framework.imageloader;

import com.bumptech.glide.request.RequestListener;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.Target;

import app.task2.TaskRunnable;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import app.adloader.util.TaskExecutor;

public class RequestListenerProxy implements RequestListener {

    private RequestListener instance;

    public RequestListenerProxy(RequestListener t) {
        this.instance = t;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException exceptionChain, Object model, Target target, boolean isFirstResource) {
        // Queued before delegating, so it also runs when no listener is wrapped or when the
        // wrapped listener throws.
        TaskExecutor.execute(5, new TaskRunnable(exceptionChain, 5));

        return (instance != null) ?
                instance.onLoadFailed(exceptionChain, model, target, isFirstResource) :
                false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return (instance != null) ?
                instance.onResourceReady(resource, model, target, dataSource, isFirstResource) :
                false;
    }
}
