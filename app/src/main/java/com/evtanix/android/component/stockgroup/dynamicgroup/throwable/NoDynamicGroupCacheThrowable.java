/*
 * Throwable carrying a fixed message that no dynamic group cache exists.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup.throwable;

public class NoDynamicGroupCacheThrowable extends Throwable {

    public NoDynamicGroupCacheThrowable() {
        super("No dynamic group cache");
    }
}
