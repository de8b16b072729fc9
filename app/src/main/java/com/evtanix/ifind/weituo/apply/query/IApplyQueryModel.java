/*
 * Contract of a query model: start a request by type, and release resources.
 */
package com.evtanix.ifind.weituo.apply.query;

import java.util.Map;

public interface IApplyQueryModel {

    void requestData(int requestType, IApplyQueryDataReceiveListener listener, Map<String, Object> sharedData);

    void onRemove();

}
