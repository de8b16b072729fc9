/*
 * Holds one login log entry as eleven package-private strings, matching the LogConstant.LogKey
 * keys in declaration order.
 */
package com.evtanix.ifind.weituo.log;

public class LogContent {
    String logId;
    String uid;
    String cver;
    String qsid;
    String zjzh;
    String ca;
    String msg;
    String retMsg;
    String authCode;
    String authMsg;
    String logMsg;


    /**
     * Every argument is stored as given, nulls included; no field is checked or converted.
     */
    public LogContent(String logId, String uid,String cver, String qsid, String zjzh, String ca, String msg, String retMsg, String authCode, String authMsg, String logMsg) {
        this.logId = logId;
        this.uid = uid;
        this.cver = cver;
        this.qsid = qsid;
        this.zjzh = zjzh;
        this.ca = ca;
        this.msg = msg;
        this.retMsg = retMsg;
        this.authCode = authCode;
        this.authMsg = authMsg;
        this.logMsg = logMsg;
    }
}
