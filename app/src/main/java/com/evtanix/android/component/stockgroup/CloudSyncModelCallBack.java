package com.evtanix.android.component.stockgroup;

/**
 * Receives a sync outcome together with the resulting group data.
 */
public interface CloudSyncModelCallBack {
    /**
     * 同步云服务数据的回调方法
     *
     * @param responseType 回调给用户的结果事件类型
     * @param banKuaiModel 自选数据
     */
    void onSyncResult(CloudSyncResponseType responseType, BanKuaiModel banKuaiModel);
}
