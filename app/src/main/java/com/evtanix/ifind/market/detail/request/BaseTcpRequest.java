/*
 * Base for TCP market requests: it keeps the same synchronized extra-parameter map as the HTTP
 * base and turns a frame id, page id and request text into a TCPRequestModel. Subclasses build the
 * request text from stock info and then call createRequestModel here. The frame id comes from the
 * frameId parameter, or 5233 when that key is absent.
 */
package com.evtanix.ifind.market.detail.request;

import androidx.collection.ArrayMap;

import com.evtanix.ifind.market.detail.data.IRequestParam;
import com.evtanix.ifind.market.detail.data.NetworkClientRequest;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.request.model.TCPRequestModel;

import java.util.Collections;
import java.util.Map;

public abstract class BaseTcpRequest implements IMarketRequest<TCPRequestModel> {

    private Map<String, Object> extParams;

    public BaseTcpRequest(Map<String, Object> map) {
        if (map != null) {
            extParams = Collections.synchronizedMap(map);
        }
    }

    @Override
    public Class getRequestClass() {
        return NetworkClientRequest.class;
    }

    @Override
    public void setExtMap(Map<String, Object> map) {
        if (map != null) {
            if (extParams == null) {
                extParams = Collections.synchronizedMap(new ArrayMap<String, Object>());
            }
            extParams.putAll(map);
        }
    }

    @Override
    public void setRequestParam(String requestId, IRequestParam requestParam) {
        if (requestParam != null) {
            Map<String, Object> params = requestParam.getRequestParam(requestId);
            if (params != null) {
                if (extParams == null) {
                    extParams = Collections.synchronizedMap(new ArrayMap<String, Object>());
                }
                extParams.putAll(params);
            }
        }
    }

    @Override
    public <T> T getParam(String key, T defaultValue) {
        try {
            // With no map ever supplied, extParams is null and this call throws; the catch logs
            // the trace and the default is returned.
            if (extParams.containsKey(key)) {
                // The cast is erased at run time, so a value of the wrong type is not caught here;
                // it fails later, where the caller unboxes or uses it.
                return (T) extParams.get(key);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return defaultValue;
    }


    public TCPRequestModel createRequestModel(int frameId, int pageId, String reqStr) {
        TCPRequestModel tcpRequestModel = new TCPRequestModel();
        tcpRequestModel.setFrameId(frameId);
        tcpRequestModel.setPageId(pageId);
        tcpRequestModel.setReqStr(reqStr);
        // Both flags are set for every model built here, and none of the subclasses in this
        // package change them afterwards.
        tcpRequestModel.setAddRequestToBuffer(true);
        tcpRequestModel.setRequestInBackground(true);
        return tcpRequestModel;
    }

    /**
     * Returns the live synchronized map, not a copy; iterating it needs a lock on the returned
     * map.
     */
    public Map<String, Object> getExtParams() {
        return extParams;
    }


    public int getFrameId() {
        // For example, a map without frameId, or no map at all, gives 5233.
        return getParam("frameId", 5233);
    }
}
