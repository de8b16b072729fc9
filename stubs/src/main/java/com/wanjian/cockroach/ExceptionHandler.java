/* Stand-in for Cockroach (com.wanjian.cockroach; no registry serves it). */
package com.wanjian.cockroach;

/**
 * Told of crashes that Cockroach catches: d a main-thread crash it stopped, g a crash of another
 * thread, f a crash that may leave a black screen, e entering safe mode.
 */
public abstract class ExceptionHandler {

    protected abstract void d(Throwable e);

    protected abstract void e();

    protected abstract void f(Throwable e);

    protected abstract void g(Thread thread, Throwable e);

    void mainThreadException(Throwable e) {
        d(e);
    }

    void uncaughtException(Thread thread, Throwable e) {
        g(thread, e);
    }
}
