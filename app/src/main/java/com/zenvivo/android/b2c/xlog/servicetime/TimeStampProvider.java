/*
 * Supplies the timestamp that TimeStampCreator returns instead of the system clock.
 */
package com.zenvivo.android.b2c.xlog.servicetime;

public interface TimeStampProvider {
    long getTimeStamp();
}
