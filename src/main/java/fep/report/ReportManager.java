/*
 * Plays two roles chosen by the constructor argument, and each method casts the Object-typed
 * fields to match. Argument 1 builds a weak-reference cache of Glide engine resources: a HashMap
 * of ResourceWeakReference, a ReferenceQueue, and a single-thread executor that runs a task on
 * this manager. Any other argument builds the reporting shape used by the singleton: a main-thread
 * Handler, a composite ReportBuilder holding one kind 0 builder, a lock-guarded FileStore on the
 * current log file, and an EnumLookupHelper. put2 and onReferenceCleared need the cache shape,
 * while refresh needs the Handler from the reporting shape.
 */
package fep.report;

import android.os.Handler;
import android.os.Looper;

import app.adloader.util.ListUtils;
import app.task2.TaskRunnable;
import app.task3.BackgroundTask;

import ads.bridge.FileStore;

import app.push.jobs.EnumLookupHelper;

import com.mm.rifle.ThreadUtils;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.ActiveResources.ResourceWeakReference;
import com.bumptech.glide.load.engine.EngineResource;
import com.bumptech.glide.load.engine.Resource;

import threading.MainThreadTask;
import threading.NamedThreadFactory;

public final class ReportManager {
    /**
     * Once this is true, refresh returns without doing anything.
     */
    public volatile boolean enabled;
    public Object handler;

    public final Object executor;
    public final Object cache;
    public final Object referenceQueue;
    public static volatile ReportManager instance;


    public ReportManager(int i) {
        switch (i) {
            case 1:
                Executor newSingleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
                this.cache = new HashMap();
                this.referenceQueue = new ReferenceQueue();
                this.executor = newSingleThreadExecutor;
                // The task is queued as soon as the executor exists, with this manager as its
                // argument.
                newSingleThreadExecutor.execute(new TaskRunnable(this, 13));
                return;
            default:
                this.enabled = false;
                this.handler = new Handler(Looper.getMainLooper());
                ReportBuilder builder = new ReportBuilder(1);
                LinkedList builders = new LinkedList<ReportBuilder>();
                builder.payload = builders;
                builders.add(new ReportBuilder(0));
                this.executor = builder;
                File file = ListUtils.getLogFile();
                FileStore store = new FileStore();
                store.lock = new ReentrantLock();
                store.file = file;
                this.cache = store;
                this.referenceQueue = new EnumLookupHelper();
                return;
        }
    }


    /**
     * Double-checked locking; the volatile field makes the constructed manager visible to threads
     * that skip the lock.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {

                if (instance == null) {
                    instance = new ReportManager(0);
                }
            }
        }

        return instance;
    }

    public synchronized void put2(Key nativeObject, EngineResource<?> value) {
        ResourceWeakReference ref = new ResourceWeakReference(nativeObject, value, (ReferenceQueue) this.referenceQueue);

        // Replacing an entry clears the old reference and drops its resource, so if that reference
        // later reaches onReferenceCleared it returns early.
        ResourceWeakReference oldRef = (ResourceWeakReference) ((HashMap) this.cache).put(nativeObject, ref);

        if (oldRef != null) {
            oldRef.resource = null;
            oldRef.clear();
        }
    }

    public void onReferenceCleared(ResourceWeakReference ref) {

        Resource js;
        synchronized (this) {
            ((HashMap) this.cache).remove(ref.key);
            // Resources are passed on only for cacheable references whose resource is still set,
            // and the listener is called after the lock is released.
            if (!ref.isCacheable || (js = ref.resource) == null) {
                return;
            }
        }
        // The handler field must hold a ResourceListener here; the rewrapped resource is marked
        // memory-cacheable and not recyclable.
        EngineResource list = new EngineResource(js, true, false, ref.key, (EngineResource.ResourceListener) this.handler);
        ((EngineResource.ResourceListener) this.handler).onResourceReleased(ref.key, list);
    }


    public void refresh() {
        if (this.enabled) {
            return;
        }
        Looper.getMainLooper();
        Looper.myLooper();
        ThreadUtils.execute(new BackgroundTask(this, 12));
        ((Handler) this.handler).post(new MainThreadTask(3));
    }

}
