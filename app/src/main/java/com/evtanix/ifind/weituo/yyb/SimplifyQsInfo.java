/*
 * Light holder of an id, name and login time, filled directly or copied from a WeituoYYBInfo.
 * updateFrom(null) blanks id and name but keeps the existing loginTime.
 */
package com.evtanix.ifind.weituo.yyb;

public class SimplifyQsInfo {
    public String qsId = "";
    public String qsName = "";
    public long loginTime = 0;

    public SimplifyQsInfo() {
    }

    public SimplifyQsInfo(String id, String name, long login) {
        qsId = id;
        qsName = name;
        loginTime = login;
    }

    public void updateFrom(WeituoYYBInfo info) {
        if (info == null) {
            qsId = "";
            qsName = "";
        } else {
            qsId = info.qsId;
            qsName = info.qsName;
            loginTime = info.getLastSelect();
        }
    }
}
