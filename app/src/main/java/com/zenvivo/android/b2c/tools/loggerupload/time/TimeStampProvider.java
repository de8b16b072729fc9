/*
 * Pluggable timestamp source that TimeStampCreator uses in place of the system clock.
 */
package com.zenvivo.android.b2c.tools.loggerupload.time;

public interface TimeStampProvider {

    long getTimeStamp();
}
