/*
 * Reports only whether a cloud sync succeeded, as a boolean.
 */
package com.evtanix.android.component.stockgroup;

public interface CloudSyncCallBack {
    void onResult(boolean success);
}
