package com.common.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Timers by id on the main looper: each expiry calls {@code target.onNotify(id, null)}. A period of
 * 0 fires once; starting an id again replaces its pending expiry.
 */
public class TimerManager extends Handler {

    private final Notifier target;

    private final android.util.SparseIntArray periods = new android.util.SparseIntArray();

    public TimerManager(Notifier target) {
        super(Looper.getMainLooper());
        this.target = target;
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
