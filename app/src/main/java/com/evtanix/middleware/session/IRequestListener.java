/*
 * Hooks on request building: a text buffer with a parameter map or a TCPRequestModel, plus a
 * per-model intercept decision.
 */
package com.evtanix.middleware.session;

import com.evtanix.request.model.TCPRequestModel;

import java.util.Map;

public interface IRequestListener {
    void onRequestParams(StringBuffer stringBuffer, Map<String, Object> map);

    void onRequestModel(StringBuffer stringBuffer, TCPRequestModel requestModel);

    boolean shouldIntercept(TCPRequestModel requestModel);
}
