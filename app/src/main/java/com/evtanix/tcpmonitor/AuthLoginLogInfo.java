/*
 * A Gson-serialized record of one login attempt. It adds the session state to the cost, result,
 * error and type fields inherited from BaseTcpLogInfo. AuthLoginLogMonitor.reportAuthResult builds
 * it with the no-arg constructor and setters.
 */
package com.evtanix.tcpmonitor;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;

@KeepNotProguard
public class AuthLoginLogInfo extends BaseTcpLogInfo {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * AuthLoginLogMonitor fills this from CommunicationService.getSocketState(), or with -1 when
     * no CommunicationService instance exists.
     */
    @SerializedName("sessionState")
    private int sessionState;

    public AuthLoginLogInfo() {

    }

    public int getSessionState() {
        return sessionState;
    }

    public void setSessionState(int sessionState) {
        this.sessionState = sessionState;
    }

    public AuthLoginLogInfo(long cost, String result, int errorcode, String errormsg, int type, int sessionState) {
        super(cost, result, errorcode, errormsg, type);
        this.sessionState = sessionState;
    }

}
