/*
 * Runs numbered timers that report to one Notifier. Without a thread name, each timer is a delayed
 * message on the main looper and its period is kept in periods; handleMessage reposts it for
 * repeating timers. With a thread name, each timer is a TimerTask on a daemon Timer, kept in
 * tasks. Starting, cancelling and the message handler all lock the manager, so a cancel that lands
 * between expiry and handling drops the expiry.
 */
package com.common.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timers by id on the main looper (or a timer thread): each expiry calls {@code target.onNotify(id, null)}. A period of
 * 0 fires once; starting an id again replaces its pending expiry.
 */
public class TimerManager extends Handler {

    private final Notifier target;

    /**
     * Period per id for message timers. An id missing here was cancelled or has already fired
     * once, so a late message for it is dropped.
     */
    private final android.util.SparseIntArray periods = new android.util.SparseIntArray();

    /** Null for timers on the main looper. */
    private final Timer thread;
    private final android.util.SparseArray<TimerTask> tasks = new android.util.SparseArray<TimerTask>();

    public TimerManager(Notifier target) {
        this(target, null);
    }

    /**
     * With a thread name, expiries arrive on a timer thread of their own: for a target that waits on
     * the main thread for its next expiry (the push-to-talk player's stop).
     */
    public TimerManager(Notifier target, String threadName) {
        super(Looper.getMainLooper());
        this.target = target;
        // The Timer is a daemon thread (second argument true), so it does not keep the process
        // alive.
        thread = threadName == null ? null : new Timer(threadName, true);
    }

    public synchronized void startTimer(final int id, int delayMs, int periodMs) {
        if (thread != null) {
            // Cancelling first stops the earlier task of this id before its slot in tasks is
            // overwritten.
            cancelTimer(id);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    target.onNotify(id, null);
                }
            };
            tasks.put(id, task);
            if (periodMs > 0) {
                thread.schedule(task, Math.max(0, delayMs), periodMs);
            } else {
                // Negative delays are raised to 0 because Timer.schedule rejects them.
                thread.schedule(task, Math.max(0, delayMs));
            }
            return;
        }
        removeMessages(id);
        periods.put(id, periodMs);
        sendEmptyMessageDelayed(id, Math.max(0, delayMs));
    }

    public void schedule(int id, int delayMs, int periodMs) {
        startTimer(id, delayMs, periodMs);
    }

    public synchronized void cancelTimer(int id) {
        if (tasks.get(id) != null) {
            tasks.get(id).cancel();
            tasks.remove(id);
        }
        removeMessages(id);
        periods.delete(id);
    }

    public void stopTimer(int id) {
        cancelTimer(id);
    }

    public void cancel(int id) {
        cancelTimer(id);
    }

    @Override
    public void handleMessage(Message msg) {
        int period;
        synchronized (this) {
            // -1 stands for an id that is not in periods.
            period = periods.get(msg.what, -1);
            if (period < 0) {
                return;
            }
            if (period > 0) {
                // The repost happens before the target is told, so a target that cancels the timer
                // inside its own onNotify also removes the repost.
                sendEmptyMessageDelayed(msg.what, period);
            } else {
                periods.delete(msg.what);
            }
        }
        // Called outside the lock, so the lock is not held while the target runs.
        target.onNotify(msg.what, null);
    }
}
