/*
 * Supplies millisecond timestamps from one lazily created shared instance, returning the installed
 * TimeStampProvider's value when one is set and the system clock otherwise.
 */
package com.zenvivo.android.b2c.tools.loggerupload.time;

public class TimeStampCreator {

    private static TimeStampCreator instance;
    private TimeStampProvider provider;

    public static TimeStampCreator getInstance() {
        if(instance == null) {
            synchronized (TimeStampCreator.class) {
                // Checked again inside the lock, so two threads that both pass the outer check
                // still create only one instance.
                if(instance == null) {
                    instance = new TimeStampCreator();
                }
            }
        }
        return instance;
    }

    public long getTimeStamp() {
        // With no provider installed, or after setProvider(null), the result is
        // System.currentTimeMillis() in epoch milliseconds.
        if(provider != null) {
            return provider.getTimeStamp();
        } else {
            return System.currentTimeMillis();
        }
    }

    public void setProvider(TimeStampProvider provider) {
        this.provider = provider;
    }
}
