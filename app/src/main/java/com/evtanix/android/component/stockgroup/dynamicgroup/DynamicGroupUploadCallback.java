/*
 * Receives the result of creating a dynamic group: a response type and the group, which may be
 * null.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup;

import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.CloudSyncResponseType;

/**
 * 动态组创建回调
 */

public interface DynamicGroupUploadCallback {
    void onUploadResult(CloudSyncResponseType responseType, BanKuaiModel group);
}
