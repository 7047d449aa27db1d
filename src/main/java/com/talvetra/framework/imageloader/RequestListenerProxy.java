package com.talvetra.framework.imageloader;

import C0.ChatTypeV2;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.Target;

import app.task2.TaskRunnable;

import l0.ReportType;

import n0.ExceptionChain;

import app.adloader.util.TaskExecutor;

/**
 * Wraps an optional listener; with none, both callbacks return false.
 */
public class RequestListenerProxy implements ChatTypeV2 {

    private ChatTypeV2 instance;

    public RequestListenerProxy(ChatTypeV2 t) {
        this.instance = t;
    }

    @Override
    public boolean onLoadFailed(@Nullable ExceptionChain exceptionChain, Object model, Target target, boolean isFirstResource) {
        // Every failure is submitted to TaskExecutor before delegating, even with no wrapped
        // listener.
        TaskExecutor.execute(5, new TaskRunnable(exceptionChain, 5));

        return (instance != null) ?
                instance.onLoadFailed(exceptionChain, model, target, isFirstResource) :
                false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, ReportType dataSource, boolean isFirstResource) {
        return (instance != null) ?
                instance.onResourceReady(resource, model, target, dataSource, isFirstResource) :
                false;
    }
}
