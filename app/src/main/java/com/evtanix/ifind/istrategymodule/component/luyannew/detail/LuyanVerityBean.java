/*
 * Plain data holder for verity details: a verity type, a jbUserid, a title, a station id and a
 * reserved field, with getters and setters for all but the reserved field. isSecondType compares a
 * type string with VERITY_TYPE_SECOND, so only "2" counts.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LuyanVerityBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String verityType;
    private String jbUserid;
    private String title;
    private String stationId;
    private String reserved;


    public static final String VERITY_TYPE_FIRST = "1";
    public static final String VERITY_TYPE_SECOND = "2";


    /**
     * Static, so a raw type string can be tested before any bean exists. equals is called on the
     * constant, so a null type gives false instead of an exception.
     */
    public static final boolean isSecondType(String type){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 66162, new Class[]{String.class}, Boolean.TYPE);
        if(proxy.isSupported){
            return (Boolean) proxy.result;
        }
        return VERITY_TYPE_SECOND.equals(type);
    }

    /**
     * Leaves verityType, stationId and reserved null until they are set.
     */
    public LuyanVerityBean(String title, String jbUserid) {
        this.title = title;
        this.jbUserid = jbUserid;
    }

    public LuyanVerityBean() {
    }

    public String getJbUserid() {
        return jbUserid;
    }

    public String getStationId() {
        return stationId;
    }

    public String getTitle() {
        return title;
    }

    public String getVerityType() {
        return verityType;
    }

    public void setJbUserid(String jbUserid) {
        this.jbUserid = jbUserid;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerityType(String verityType) {
        this.verityType = verityType;
    }
}
