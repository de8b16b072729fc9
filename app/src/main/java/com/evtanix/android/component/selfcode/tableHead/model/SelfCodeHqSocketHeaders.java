/*
 * One header group parsed by Gson: an id, a name and the raw header entries. The socketHeads field
 * is transient, so Gson neither reads nor writes it, and it stays null until buildSocketHeads
 * turns the valid raw entries into SocketHead objects. Before that call getSocketHeads returns
 * null and getBaseHeads returns an empty list.
 */
package com.evtanix.android.component.selfcode.tableHead.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SelfCodeHqSocketHeaders {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;


    @SerializedName("headers")
    public List<SelfSocketHead> headers;

    /**
     * Derived from headers and never serialized; null means buildSocketHeads has not run yet.
     */
    public transient List<SocketHead> socketHeads;

    public List<SelfSocketHead> getHeaders() {
        return headers;
    }

    public String getId() {
        return id;
    }

    public List<SocketHead> getSocketHeads() {
        return socketHeads;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds a new list on every call, so callers can change it without touching socketHeads; the
     * head objects themselves are shared.
     */
    public List<BaseHead> getBaseHeads() {
        List<BaseHead> baseHeads = new ArrayList<>();
        if(socketHeads != null && socketHeads.size() > 0) {
            baseHeads.addAll(socketHeads);
        }
        return baseHeads;
    }

    public boolean isValidHeader(SelfSocketHead selfSocketHead) {
        // Every check must pass. For example, a missing "pcid" key leaves pcId at 0 and the header
        // is rejected, and so is an empty cbas, even though SelfSocketHead starts cbas as "".
        return (
                selfSocketHead != null
                && !TextUtils.isEmpty(selfSocketHead.getName())
                && !TextUtils.isEmpty(selfSocketHead.getCbas())
                && selfSocketHead.getType() > 0
                && selfSocketHead.getMobileId() > 0
                && selfSocketHead.getPcId() > 0);
    }

    /**
     * 通过json生成 socketHeads
     */
    public void buildSocketHeads() {
        // Runs once: after the first call socketHeads is non-null, even if empty, so later changes
        // to headers are not picked up.
        if (null == socketHeads) {
            socketHeads = new ArrayList<>();
            if (headers != null && headers.size() > 0) {
                for (SelfSocketHead header : headers) {
                    if (isValidHeader(header)) {
                        SocketHead socketHead = new SocketHead();
                        socketHead.setName(header.name);
                        socketHead.setType(header.type);
                        socketHead.setMobileId(header.mobileId);
                        socketHead.setPcId(header.pcId);
                        socketHead.setCbas(header.cbas);
                        // Every head built from server json is marked as mobile-supported,
                        // whatever the entry contained.
                        socketHead.setMobileSupport(true);
                        socketHeads.add(socketHead);
                    }
                }
            }
        }
    }
}
