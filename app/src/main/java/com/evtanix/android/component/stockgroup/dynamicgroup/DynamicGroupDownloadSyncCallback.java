/*
 * Callback invoked when a dynamic group download sync completes.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup;

public interface DynamicGroupDownloadSyncCallback {
    /**
     * 同步动态组回调
     */
    void onSyncComplete();
}
