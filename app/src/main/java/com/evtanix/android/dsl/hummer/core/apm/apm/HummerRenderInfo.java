/*
 * Holds one render report: business name, render source, result code, error message, JS path and
 * time cost. Values are set by chained Builder calls and copied into a new instance by build.
 * toJSONObject serializes the instance with Gson under its @SerializedName keys, producing the
 * JSONObject that HummerELKSender.sendHummerRenderELK uploads.
 */
package com.evtanix.android.dsl.hummer.core.apm.apm;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class HummerRenderInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "businessName")
    @Nullable
    private String businessName;

    @SerializedName(value = "renderType")
    @Nullable
    @HummerInfoEnum.RenderType
    private String renderType;

    /**
     * Holds a HummerInfoEnum.RenderResult value: 0 for SUCCESS, 1 for FAILURE. The int is not
     * range-checked, so any value given to the builder is stored as is.
     */
    @SerializedName(value = "renderResult")
    @HummerInfoEnum.RenderResult
    private int renderResult;

    @SerializedName(value = "errorMsg")
    @Nullable
    private String errorMsg;

    @SerializedName(value = "jsPath")
    @Nullable
    private String jsPath;

    @SerializedName(value = "timeCost")
    private long timeCost;

    /**
     * Copies every builder field, so one Builder can produce several instances and later setter
     * calls do not alter earlier ones.
     */
    private HummerRenderInfo(Builder builder) {
        renderResult = builder.renderResult;
        renderType = builder.renderType;
        businessName = builder.businessName;
        errorMsg = builder.errorMsg;
        jsPath = builder.jsPath;
        timeCost = builder.timeCost;
    }

    public JSONObject toJSONObject() throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39806, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Writes a Gson string and reparses it into a JSONObject whose keys follow the
        // @SerializedName values.
        return new JSONObject(GsonUtil.getGson().toJson(this));
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Primitive fields start at 0. A builder without setRenderResult therefore reports
         * SUCCESS, and one without setTimeCost reports a time cost of 0.
         */
        private long timeCost;
        @HummerInfoEnum.RenderResult
        private int renderResult;
        @Nullable
        private String businessName;
        @HummerInfoEnum.RenderType
        private String renderType;
        @Nullable
        private String jsPath;
        @Nullable
        private String errorMsg;

        public Builder() {
        }

        /**
         * No field is required; build works with any subset of setters called.
         */
        public HummerRenderInfo build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39807, new Class[0], HummerRenderInfo.class);
            if (result.isSupported) {
                return (HummerRenderInfo) result.result;
            }
            return new HummerRenderInfo(this);
        }

        public Builder setBusinessName(String businessName) {
            this.businessName = businessName;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public Builder setJsPath(String jsPath) {
            this.jsPath = jsPath;
            return this;
        }

        public Builder setRenderResult(@HummerInfoEnum.RenderResult int renderResult) {
            this.renderResult = renderResult;
            return this;
        }

        public Builder setRenderType(@HummerInfoEnum.RenderType String renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setTimeCost(long timeCost) {
            this.timeCost = timeCost;
            return this;
        }
    }
}
