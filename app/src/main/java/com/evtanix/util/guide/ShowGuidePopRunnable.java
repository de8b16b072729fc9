/*
 * Runnable that asks the GuideManager singleton to show pending guides.
 */
package com.evtanix.util.guide;

public class ShowGuidePopRunnable implements Runnable {
    @Override
    public void run() {
        GuideManager.getInstance().triggerShow();
    }
}
