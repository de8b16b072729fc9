/* Stand-in for Cockroach (com.wanjian.cockroach; no registry serves it). */
package com.wanjian.cockroach;

/**
 * Told of crashes that Cockroach catches: onBandageExceptionHappened a main-thread crash it
 * stopped, onUncaughtExceptionHappened a crash of another thread, onMayBeBlackScreen a crash that
 * may leave a black screen, onEnterSafeMode entering safe mode.
 */
public abstract class ExceptionHandler {

    protected abstract void onBandageExceptionHappened(Throwable e);

    protected abstract void onEnterSafeMode();

    protected abstract void onMayBeBlackScreen(Throwable e);

    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable e);

    void mainThreadException(Throwable e) {
        onBandageExceptionHappened(e);
    }

    void uncaughtException(Thread thread, Throwable e) {
        onUncaughtExceptionHappened(thread, e);
    }
}
