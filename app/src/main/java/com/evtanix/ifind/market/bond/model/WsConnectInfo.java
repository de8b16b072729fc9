/*
 * Gson maps three JSON string keys into this holder, but only connId has a getter and setter, so
 * userId and sessionid are set solely by parsing.
 */
package com.evtanix.ifind.market.bond.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;

@KeepNotProguard
public class WsConnectInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("userId")
    private String userId;

    @SerializedName("sessionid")
    private String sessionid;

    @SerializedName("connId")
    private String connId;

    public String getConnId() {
        return connId;
    }

    public void setConnId(String connId) {
        this.connId = connId;
    }
}
