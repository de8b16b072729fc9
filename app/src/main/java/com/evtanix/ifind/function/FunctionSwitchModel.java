/*
 * Holds one feature switch as read from JSON. Every field carries matching Gson and Moshi names,
 * so either library fills the same keys. Beyond the plain accessors, two lookups make decisions
 * for callers: containsUser tests a user id against the whitelist, and getExtParam fetches one
 * typed extension value. Both lookups first call PatchProxy and return its result when it reports
 * the call as supported; otherwise they run their own body.
 */
package com.evtanix.ifind.function;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

import java.util.List;
import java.util.Map;

@KeepNotProguard
public class FunctionSwitchModel {

    //登录权限扩展
    public static final String ACTION_LOGIN = "login";
    //页面扩展
    public static final String ACTION_PAGE = "page";
    //权限扩展
    public static final String ACTION_PERMISSION = "permission";
    //升级
    public static final String ACTION_UPDATE = "update";
    public static final String ACTION_URL = "url";

    //开启状态
    public static final int STATE_OPEN = 0;
    //关闭状态
    public static final int STATE_CLOSE = 1;

    /**
     * Shared by all instances and passed to each PatchProxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("action")
    @Json(name = "action")
    private String action;
    @Json(name = "extParam")
    @SerializedName("extParam")
    private Map<String, Object> extParam;
    @Json(name = "jumpPageId")
    @SerializedName("jumpPageId")
    private int jumpPageId;
    @Json(name = "paramClass")
    @SerializedName("paramClass")
    private String paramClass;
    /**
     * Compared against STATE_OPEN (0) and STATE_CLOSE (1). An absent key leaves the int default 0,
     * which equals STATE_OPEN.
     */
    @Json(name = "status")
    @SerializedName("status")
    private int status;
    @Json(name = "whiteList")
    @SerializedName("whiteList")
    private List<String> whiteList;

    public boolean containsUser(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 62847, new Class[]{String.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // A null or empty whitelist admits everyone; otherwise only listed ids match. For
            // example, the list ["a"] accepts "a" and rejects "b".
            return this.whiteList == null || this.whiteList.size() == 0 || this.whiteList.contains(userId);
        }
    }

    public String getAction() {
        return this.action;
    }

    public Map<String, Object> getExtParam() {
        return this.extParam;
    }

    public int getJumpPageId() {
        return this.jumpPageId;
    }

    public String getParamClass() {
        return this.paramClass;
    }

    public int getStatus() {
        return this.status;
    }

    public List<String> getWhiteList() {
        return this.whiteList;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExtParam(Map<String, Object> extParam) {
        this.extParam = extParam;
    }

    public void setJumpPageId(int jumpPageId) {
        this.jumpPageId = jumpPageId;
    }

    public void setParamClass(String paramClass) {
        this.paramClass = paramClass;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * 取出扩展参数，不存在时返回 null
     * @param key
     */
    public <T> T getExtParam(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 62848, new Class[]{String.class}, Object.class);
        if(result.isSupported) {
            return (T) result.result;
        } else {
            // Returns null when extParam is null or lacks the key. The cast to T is unchecked, so
            // a wrong type throws ClassCastException only where the caller uses the value. For
            // example, a JSON number that Gson stores as Double will fail if it is read as
            // Integer.
            return extParam != null && extParam.containsKey(key) ? (T) extParam.get(key) : null;
        }
    }
}
