/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.requestapi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A subscribe or unsubscribe request: its type, language, service and entries. */
public class HXSubRequest {

    private String subType;
    private String lang;
    private int serviceType;
    private boolean fromUniversal;
    private final List<Object> subObjList = new ArrayList<>();
    private Map<String, String> headExt = new HashMap<>();
    private int ttl;
    private String sessionId;

    public static HXSubRequest newSubRequest() {
        return new HXSubRequest();
    }

    public HXSubRequest subType(String subType) {
        this.subType = subType;
        return this;
    }

    public HXSubRequest lang(String lang) {
        this.lang = lang;
        return this;
    }

    public HXSubRequest setServiceType(int serviceType) {
        this.serviceType = serviceType;
        return this;
    }

    public HXSubRequest setFromUniversal(boolean fromUniversal) {
        this.fromUniversal = fromUniversal;
        return this;
    }

    public HXSubRequest addSubObjList(List<?> subObjs) {
        subObjList.addAll(subObjs);
        return this;
    }

    public Map<String, String> getHeadExt() {
        return headExt;
    }

    public void setHeadExt(Map<String, String> headExt) {
        this.headExt = headExt;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
