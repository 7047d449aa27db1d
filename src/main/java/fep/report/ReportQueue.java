/*
 * Event sink that queues RadarEvents on an unbounded deque, served by a worker thread started in
 * the constructor. The no-argument constructor sets state 0 and the File constructor sets state 1;
 * state changes only flush, which in state 1 appends a closing bracket to the given file.
 */
package fep.report;

import app.adloader.util.CommonUtils;
import app.task3.BackgroundTask;

import identifier.ChatTypeMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

import radar.RadarEvent;

public final class ReportQueue implements ReportSink {
    public int state;

    public ChatTypeMapper listener;

    public final int capacity;
    public final LinkedBlockingDeque deque;
    public final Thread worker;
    public final ArrayList pending;
    public File file;


    public ReportQueue() {
        // Delegating first starts the worker, so the worker is already running before state and
        // file are assigned here.
        this((byte) 0);
        this.state = 0;
    }

    public ReportQueue(byte unused) {
        this.deque = new LinkedBlockingDeque();
        this.deque.size();
        this.worker = new Thread(new BackgroundTask(this, 14));
        // The simple class name makes the thread name Radar-ReportQueue-Thread.
        this.worker.setName("Radar-" + getClass().getSimpleName() + "-Thread");
        this.worker.start();
        this.pending = new ArrayList();
        this.capacity = 50;
    }


    public ReportQueue(File file) {
        this((byte) 0);
        this.state = 1;
        this.file = file;
    }

    private final void archive(File file) {
    }

    @Override
    public final void report(RadarEvent report) {

        LinkedBlockingDeque deque;

        switch (this.state) {
            case 0:
                deque = this.deque;
                try {
                    // The deque has no capacity bound, so put fails only on interruption, and in
                    // that case the event is not queued.
                    deque.put(report);
                    deque.size();
                } catch (InterruptedException e) {
                    return;
                }
                break;
            default:
                deque = this.deque;
                try {
                    deque.put(report);
                    deque.size();
                } catch (InterruptedException e) {

                }
                break;
        }
    }

    @Override
    public final void flush(File file) {
        switch (this.state) {
            case 0:
                break;
            default:
                CommonUtils.appendToFile(file, "]");
                break;
        }
    }
}
