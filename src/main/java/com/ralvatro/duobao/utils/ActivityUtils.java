package com.ralvatro.duobao.utils;

import com.ralvatro.duobao.interfaces.TimeCallback;
import com.ralvatro.duobao.timer.CountdownDispatcher;

/**
 * Countdowns of the latest-draws list, one callback per period number, all driven by one
 * CountdownDispatcher ticking every 100 ms. Each tick hands a callback the time elapsed since
 * refreshTimers as a negative number of milliseconds, to be added to the remaining time the list
 * computed at that moment.
 */
public class ActivityUtils {

    /** Server clock minus device clock, in milliseconds. */
    public static long serverTimeOffset = 0L;

    /** How long one dispatcher runs; refreshTimers starts a new one. */
    private static final long DISPATCH_SPAN = 24 * 60 * 60 * 1000L;

    private static CountdownDispatcher dispatcher;

    /** Stops the running dispatcher, so no tick arrives while the remaining times change. */
    public static void resetTimers() {
        if (dispatcher != null) {
            dispatcher.cancel();
        }
    }

    /** Starts a new dispatcher: elapsed time counts from now. */
    public static void refreshTimers() {
        dispatcher = new CountdownDispatcher(DISPATCH_SPAN);
        dispatcher.start();
    }

    /** Drops every period's callback; rows register again when they are bound. */
    public static void clearTimers() {
        if (dispatcher != null) {
            synchronized (dispatcher.getListeners()) {
                dispatcher.getListeners().clear();
            }
            synchronized (dispatcher.cancelledKeys) {
                dispatcher.cancelledKeys.clear();
            }
        }
    }

    /** Registers (or replaces) the callback of periodNo. */
    public static void startCountDown(String periodNo, TimeCallback callback) {
        if (dispatcher == null) {
            refreshTimers();
        }
        synchronized (dispatcher.cancelledKeys) {
            dispatcher.cancelledKeys.remove(periodNo);
        }
        synchronized (dispatcher.getListeners()) {
            dispatcher.getListeners().put(periodNo, new ElapsedTimeCallback(callback));
        }
    }

    /** Unregisters periodNo's callback before the next tick; safe to call from a callback. */
    public static void cancelCountDown(String periodNo) {
        if (dispatcher != null) {
            synchronized (dispatcher.cancelledKeys) {
                dispatcher.cancelledKeys.add(periodNo);
            }
        }
    }

    /** Stops every countdown; called when the list's screen is destroyed. */
    public static void clearStack() {
        resetTimers();
        clearTimers();
        dispatcher = null;
    }

    /**
     * Turns the dispatcher's time until its end into the negative time elapsed since it started.
     */
    static class ElapsedTimeCallback implements TimeCallback {
        final TimeCallback callback;

        ElapsedTimeCallback(TimeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(String periodNo, long millisUntilFinished) {
            callback.onResult(periodNo, millisUntilFinished - DISPATCH_SPAN);
        }
    }
}
