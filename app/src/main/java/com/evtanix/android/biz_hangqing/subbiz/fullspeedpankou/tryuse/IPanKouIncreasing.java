/*
 * Starts and stops the live data refresh that runs during a trial.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.tryuse;

public interface IPanKouIncreasing {
    void start();
    void stop();
}
