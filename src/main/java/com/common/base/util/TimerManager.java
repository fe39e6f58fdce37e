package com.common.base.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Timers by id on the main looper, or on a thread of their own ({@link #onOwnThread}): each expiry
 * calls {@code target.onNotify(id, null)}. A period of 0 fires once; starting an id again replaces
 * its pending expiry.
 */
public class TimerManager extends Handler {

    private final Notifier target;

    private final android.util.SparseIntArray periods = new android.util.SparseIntArray();

    public TimerManager(Notifier target) {
        this(target, Looper.getMainLooper());
    }

    private TimerManager(Notifier target, Looper looper) {
        super(looper);
        this.target = target;
    }

    /** Timers whose expiries run on a new thread of this name, for a target that the main thread waits on. */
    public static TimerManager onOwnThread(Notifier target, String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new TimerManager(target, thread.getLooper());
    }

    public synchronized void startTimer(int id, int delayMs, int periodMs) {
        removeMessages(id);
        periods.put(id, periodMs);
        sendEmptyMessageDelayed(id, Math.max(0, delayMs));
    }

    public void schedule(int id, int delayMs, int periodMs) {
        startTimer(id, delayMs, periodMs);
    }

    public synchronized void cancelTimer(int id) {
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
            period = periods.get(msg.what, -1);
            if (period < 0) {
                return;
            }
            if (period > 0) {
                sendEmptyMessageDelayed(msg.what, period);
            } else {
                periods.delete(msg.what);
            }
        }
        target.onNotify(msg.what, null);
    }
}
