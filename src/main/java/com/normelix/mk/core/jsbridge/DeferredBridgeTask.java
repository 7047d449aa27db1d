/*
 * Stateless Runnable singleton that resets FdtManager each time it runs, so one shared instance
 * can be scheduled repeatedly.
 */
package com.normelix.mk.core.jsbridge;

import fdt.FdtManager;

/**
 * 页面延迟任务：执行时调用 {@link FdtManager#reset()}
 */
public final class DeferredBridgeTask
        implements Runnable {
    public static final DeferredBridgeTask INSTANCE = new DeferredBridgeTask();

    @Override
    public final void run() {
        FdtManager.reset();
    }
}
