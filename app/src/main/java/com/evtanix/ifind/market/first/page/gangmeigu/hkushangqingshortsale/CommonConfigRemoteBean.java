/*
 * Gson-mapped response holding a status code, a message and one configuration entry whose
 * conf_content carries the value. isSuccess is the check to make before reading the entry: it
 * needs status 0, a present entry and non-empty content. A status-0 reply with empty content
 * therefore still counts as a failure.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonConfigRemoteBean {
    private static final int DEFAULT_STATUS_CODE = 0;

    /**
     * Hook consulted by PatchProxy in isSuccess; a supported redirect supplies the boolean in
     * place of the method's own check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One configuration record; all four fields stay strings as delivered, and server_time is not
     * parsed here.
     */
    public static class CommonConfig {

        /**
         * 配置值
         */
        @SerializedName("conf_content")
        private String confContent;
        /**
         * 配置键
         */
        @SerializedName("key")
        private String key;
        /**
         * 业务id
         */
        @SerializedName("service_id")
        private String serviceId;
        /**
         * 服务器时间
         */
        @SerializedName("server_time")
        private String serverTime;
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getKey() {
            return key;
        }

        public String getConfContent() {
            return confContent;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getServerTime() {
            return serverTime;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setConfContent(String confContent) {
            this.confContent = confContent;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }
    }

    /**
     * 数据体
     */
    @SerializedName("data")
    private CommonConfig data;
    /**
     * 错误码
     */
    @SerializedName("status_code")
    private int statusCode;
    /**
     * 错误描述
     */
    @SerializedName("status_msg")
    private String statusMsg;

    public CommonConfig getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    /**
     * Status 0 with conf_content "x" gives true; status 0 with data null or conf_content "" gives
     * false; any non-zero status gives false whatever the data holds.
     */
    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82507, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (getStatusCode() == 0 && getData() != null && !TextUtils.isEmpty(getData().getConfContent())) {
            return true;
        }
        return false;
    }

    public void setData(CommonConfig data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
