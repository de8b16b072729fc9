/*
 * Holds one uploaded request or page event as public string fields, with type set to one of the
 * four TYPE_ codes. Two setters convert numeric durations into decimal strings.
 */
package com.evtanix.ifind.tool.log.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 上传日志的数据模型
 */
public class UploadLogBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TYPE_HTTP = "1";
    public static final String TYPE_JUMP_PAGE = "2";
    public static final String TYPE_TCP = "3";
    public static final String TYPE_LOGIN = "4";
    public int frameId;
    public String time;
    /**
     * 请求结果
     */
    public String result;
    public String url;
    /**
     * 扩展字段
     */
    public String extend;

    public String outTime;
    public String reqestTime;

    public String reqestStartTime;

    public String reqestEndTime;

    public String parseTime;

    public String parseFinishTime;

    public String type;

    /**
     * Divides by 1000 and stores the decimal text, so 1500 becomes "1.5" and 200 becomes "0.2".
     * reqestStartTime and reqestEndTime are left untouched. A hot-patch hook may skip the body.
     */
    public void setReqestTime(double coastTime) {
        if(PatchProxy.proxy(new Object[]{new Double(coastTime)}, this, changeQuickRedirect, false, 85248, new Class[]{double.class}, void.class).isSupported) {
            return;
        }
        reqestTime = String.valueOf(coastTime / 1000.0);
    }

    /**
     * Same conversion for parseTime, so 250 gives "0.25".
     */
    public void setParseTime(double parseTime) {
        if(PatchProxy.proxy(new Object[]{new Double(parseTime)}, this, changeQuickRedirect, false, 85249, new Class[]{double.class}, void.class).isSupported) {
            return;
        }
        this.parseTime = String.valueOf(parseTime / 1000.0);
    }

}
