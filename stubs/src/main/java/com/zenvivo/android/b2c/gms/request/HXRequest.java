/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.request;

import com.zenvivo.android.b2c.gms.callback.RequestCallback;
import com.zenvivo.android.b2c.gms.dto.HXGMSMetrics;

import java.util.HashMap;
import java.util.Map;

/** A request to the market-data server; built with {@link Builder}. */
public class HXRequest {

    private final String apiName;
    private final int serviceType;
    private final String requestBodyStr;
    private final boolean fromUniversal;
    private final Map<String, String> headExt;
    private final int reqTimeout;
    private final String sessionId;
    private final RequestCallback requestCallback;
    private final HXGMSMetrics metrics;

    private HXRequest(Builder builder) {
        apiName = builder.apiName;
        serviceType = builder.serviceType;
        requestBodyStr = builder.requestBodyStr;
        fromUniversal = builder.fromUniversal;
        headExt = new HashMap<>(builder.headExt);
        reqTimeout = builder.reqTimeout;
        sessionId = builder.sessionId;
        requestCallback = builder.requestCallback;
        metrics = builder.markMetrics ? new HXGMSMetrics() : null;
    }

    public RequestCallback getRequestCallback() {
        return requestCallback;
    }

    /** Null unless the request was built with setMarkMetrics(true). */
    public HXGMSMetrics getHXGMSMetrics() {
        return metrics;
    }

    public void markDataCenterResponseTime() {
        if (metrics != null) {
            metrics.dataCenterResponseTime = System.currentTimeMillis();
        }
    }

    public void markDataCenterParseTime() {
        if (metrics != null) {
            metrics.dataCenterParseTime = System.currentTimeMillis();
        }
    }

    public void markDataCenterModelConvertTime() {
        if (metrics != null) {
            metrics.dataCenterModelConvertTime = System.currentTimeMillis();
        }
    }

    public static class Builder {
        private String apiName;
        private int serviceType;
        private String requestBodyStr;
        private boolean fromUniversal;
        private final Map<String, String> headExt = new HashMap<>();
        private int reqTimeout;
        private String sessionId;
        private RequestCallback requestCallback;
        private boolean markMetrics;

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder setServiceType(int serviceType) {
            this.serviceType = serviceType;
            return this;
        }

        public Builder setRequestBodyStr(String requestBodyStr) {
            this.requestBodyStr = requestBodyStr;
            return this;
        }

        public Builder setIsFromUniversal(boolean fromUniversal) {
            this.fromUniversal = fromUniversal;
            return this;
        }

        public Builder appendHeadExt(String key, String value) {
            headExt.put(key, value);
            return this;
        }

        public Builder setReqTimeout(int reqTimeout) {
            this.reqTimeout = reqTimeout;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setRequestCallback(RequestCallback requestCallback) {
            this.requestCallback = requestCallback;
            return this;
        }

        public Builder setMarkMetrics(boolean markMetrics) {
            this.markMetrics = markMetrics;
            return this;
        }

        public HXRequest build() {
            return new HXRequest(this);
        }
    }
}
