/*
 * Serves the RZRQ apply-query screen's data requests by payload code: 0 fetches the comprehensive
 * apply data, 1 queries the Yzq status, and 2 sets that status from the params map. Each network
 * client is created on its first request and reused afterwards. onRemove detaches whichever
 * clients exist from QueueManagement, so the owner calls it when the screen is torn down.
 */
package com.evtanix.ifind.weituo.apply.query;

import com.evtanix.middleware.QueueManagement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 融资融券-申购查询界面 model层
 */
public class RZRQApplyQueryModel extends CommonApplyQueryModel implements IApplyQueryModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All three clients stay null until their payload is first requested, which is why onRemove
     * null-checks each one.
     */
    private ApplyComprehensiveNetWorkClinet comprehensiveClient;
    private YzqStatusQueryNetworkClinet yzqStatusQueryClient;
    private YzqStatusSetNetWorkClinet yzqStatusSetClient;


    @Override
    public void requestData(int payload, IApplyQueryDataReceiveListener receiveListener, Map<String, Object> params) {
        // Patch hook: when an installed patch reports the call as supported, the patch's result
        // replaces this whole body.
        if (PatchProxy.proxy(new Object[]{new Integer(payload), receiveListener, params}, this, changeQuickRedirect, false, 88157, new Class[]{Integer.TYPE, IApplyQueryDataReceiveListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (payload) {
            case 0:
                if (this.comprehensiveClient == null) {
                    this.comprehensiveClient = new ApplyComprehensiveNetWorkClinet();
                }
                // The payload code is passed on to the client together with the listener, and the
                // true flag is passed unchanged.
                this.comprehensiveClient.requestApplyComprehensive(payload, receiveListener, true);
                return;
            case 1:
                if (this.yzqStatusQueryClient == null) {
                    this.yzqStatusQueryClient = new YzqStatusQueryNetworkClinet();
                }
                this.yzqStatusQueryClient.requestYzqStatus(payload, receiveListener, true);
                return;
            case 2:
                if (this.yzqStatusSetClient == null) {
                    this.yzqStatusSetClient = new YzqStatusSetNetWorkClinet();
                }
                // Payload 2 reads a String under the key "yuzhongqianstatus". If that key is
                // missing, nothing is sent. receiveListener is not used for this payload at all.
                String status = (String) params.get("yuzhongqianstatus");
                if (status != null) {
                    this.yzqStatusSetClient.setYzqStatus(status);
                    return;
                }
                return;
            // Any payload other than 0, 1 or 2 is ignored.
            default:
                return;
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only clients that were actually created are removed, so calling this before any request
        // removes nothing.
        ApplyComprehensiveNetWorkClinet applyComprehensiveNetWorkClinet = this.comprehensiveClient;
        if (applyComprehensiveNetWorkClinet != null) {
            QueueManagement.removeClient(applyComprehensiveNetWorkClinet);
        }
        YzqStatusQueryNetworkClinet yzqStatusQueryNetworkClinet = this.yzqStatusQueryClient;
        if (yzqStatusQueryNetworkClinet != null) {
            QueueManagement.removeClient(yzqStatusQueryNetworkClinet);
        }
        YzqStatusSetNetWorkClinet yzqStatusSetNetWorkClinet = this.yzqStatusSetClient;
        if (yzqStatusSetNetWorkClinet != null) {
            QueueManagement.removeClient(yzqStatusSetNetWorkClinet);
        }
    }
}
