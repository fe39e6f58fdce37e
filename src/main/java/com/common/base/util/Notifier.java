/*
 * The shared callback for timers, widget events and API results; the event code in what selects
 * the handling, and the three-argument form carries an extra int.
 */
package com.common.base.util;

/**
 * Receives the app's notifications. For API results {@code arg} is 1 when the call succeeded and 2
 * when it failed (then {@code obj} is an ErrorInfo); widgets pass the source view's id. A timer's
 * expiry arrives as {@code onNotify(timerId, null)}. Returns 0 when handled, -1 when not.
 */
public interface Notifier {

    int onNotify(int what, int arg, Object obj);

    int onNotify(int what, Object obj);
}
