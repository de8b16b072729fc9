/*
 * Holds one JS exception report: a business name, a message and a render type. Values are
 * collected by chained Builder setters and copied into a new instance by build. toJSONObject then
 * serializes the instance with Gson under its @SerializedName keys, producing the org.json
 * JSONObject that HummerELKSender uploads.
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

public class HummerJsException {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "businessName")
    @Nullable
    private String businessName;

    @SerializedName(value = "exceptionMsg")
    @Nullable
    private String exceptionMsg;

    /**
     * The JSON key is spelled "rendType" here, unlike the "renderType" key in HummerRenderInfo.
     */
    @SerializedName(value = "rendType")
    @Nullable
    @HummerInfoEnum.RenderType
    private String rendType;

    /**
     * Copies the builder's current values, so later setter calls on the same Builder do not change
     * instances already built.
     */
    private HummerJsException(Builder builder) {
        businessName = builder.businessName;
        exceptionMsg = builder.exceptionMsg;
        rendType = builder.rendType;
    }

    public JSONObject toJSONObject() throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39804, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Writes a Gson JSON string and reparses it, so the JSONObject keys follow the
        // @SerializedName values rather than the field names.
        return new JSONObject(GsonUtil.getGson().toJson(this));
    }

    /**
     * Every setter returns this for chaining; fields that are never set stay null.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Nullable
        private String businessName;
        @Nullable
        private String exceptionMsg;
        @Nullable
        @HummerInfoEnum.RenderType
        private String rendType;

        public Builder() {
        }

        public HummerJsException build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39805, new Class[0], HummerJsException.class);
            if (result.isSupported) {
                return (HummerJsException) result.result;
            }
            return new HummerJsException(this);
        }

        public Builder setBusinessName(String businessName) {
            this.businessName = businessName;
            return this;
        }

        public Builder setExceptionMsg(String exceptionMsg) {
            this.exceptionMsg = exceptionMsg;
            return this;
        }

        public Builder setRendType(@HummerInfoEnum.RenderType String rendType) {
            this.rendType = rendType;
            return this;
        }
    }
}
