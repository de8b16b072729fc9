/*
 * Maps the page's numeric request types onto the inner clients of CommonApplyQueryModel: 0 loads
 * apply records, 1 reads the Yzq switch and 2 sets it. Each client is created on first use, then
 * reused, and onRemove takes them off the queue.
 */
package com.evtanix.ifind.weituo.apply.query;

import com.evtanix.middleware.QueueManagement;

import java.util.Map;

public class HSApplyQueryModel extends CommonApplyQueryModel implements IApplyQueryModel {

    private ApplyComprehensiveNetWorkClinet comprehensiveClient;
    private YzqStatusSetNetWorkClinet yzqSetClient;
    private YzqStatusQueryNetworkClinet yzqQueryClient;

    @Override
    public void requestData(int requestType, IApplyQueryDataReceiveListener listener, Map<String, Object> sharedData) {
        // The request type is also passed on as the request code, so listeners see 0 or 1 back.
        switch (requestType){
            case 0:
                if (comprehensiveClient == null) {
                    comprehensiveClient = new ApplyComprehensiveNetWorkClinet();
                }
                comprehensiveClient.requestApplyComprehensive(requestType, listener, false);
                break;
            case 1:
                if (yzqQueryClient == null) {
                    yzqQueryClient = new YzqStatusQueryNetworkClinet();
                }
                yzqQueryClient.requestYzqStatus(requestType, listener, false);
                break;
            case 2:
                if (yzqSetClient == null) {
                    yzqSetClient = new YzqStatusSetNetWorkClinet();
                }
                // sharedData must be non-null and its "yuzhongqianstatus" entry a String; if that
                // entry is null, nothing is sent.
                String status = (String) sharedData.get("yuzhongqianstatus");
                if (status != null) {
                    yzqSetClient.setYzqStatus(status);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRemove() {
        if (comprehensiveClient != null) {
            QueueManagement.removeClient(comprehensiveClient);
        }

        if (yzqQueryClient != null) {
            QueueManagement.removeClient(yzqQueryClient);
        }

        if (yzqSetClient != null) {
            QueueManagement.removeClient(yzqSetClient);
        }
    }
}
