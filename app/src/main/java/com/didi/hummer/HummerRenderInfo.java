/*
 * Records the outcome of one render (a result code, error text, elapsed time and a byte-code flag)
 * along with the business name, version, JS path and render type that come from the parent class.
 * An instance is built either by the no-argument constructor plus setters, or by the nested
 * Builder, whose build() hands itself to the private constructor. toJsonObject gives a JSON form
 * keyed by the @SerializedName values, and toString gives a one-line text form.
 */
package com.didi.hummer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.devtools.utils.GsonUtil;
import com.evtanix.android.dsl.hummer.core.apm.apm.HummerInfoEnum;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渲染过程信息
 */
public class HummerRenderInfo extends HummerBusinessBaseInfo {

    /**
     * 渲染状态
     */
    @HummerInfoEnum.RenderResult
    @SerializedName("renderResult")
    protected int renderResult;

    @SerializedName("errorMsg")
    private String errorMsg;

    /**
     * 渲染用时
     */
    @SerializedName("timeCost")
    protected long timeCost;
    /**
     * 是否为字节码
     */
    @SerializedName("byteCode")
    protected boolean byteCode;

    /**
     * Accepts null, so a successful render can leave the message unset.
     */
    public void setErrorMsg(@Nullable String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public @Nullable
    String getBusinessName() {
        return businessName;
    }

    public @Nullable
    String getBusinessVersion() {
        return businessVersion;
    }

    public @NonNull
    String getErrorMsg() {
        return errorMsg;
    }

    public @Nullable
    String getJsPath() {
        return jsPath;
    }

    public int getRenderResult() {
        return renderResult;
    }

    public @Nullable
    String getRenderType() {
        return renderType;
    }

    public long getTimeCost()  {
        return timeCost;
    }

    public boolean isByteCode() {
        return byteCode;
    }

    public void setRenderResult(int renderResult) {
        this.renderResult = renderResult;
    }

    public void setTimeCost(long timeCost) {
        this.timeCost = timeCost;
    }


    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject(GsonUtil.toJson (this));
    }


    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null value prints as 'null' and an empty one
        // as ''.
        return "HummerRenderInfo{" +
                "renderResult=" + renderResult +
                ", businessName='" + businessName + "'"+
                ", businessVersion='" + businessVersion + "'"+
                ", renderType='" + renderType + "'"+
                ", timeCost=" + timeCost +
                ", jsPath='" + jsPath + "'"+
                ", errorMsg='" + errorMsg + "'"+
                '}';
    }

    /**
     * Leaves numbers at 0, the flag false and strings null, so callers can fill fields through the
     * setters.
     */
    public HummerRenderInfo() {
    }

    /**
     * Copies each builder field one to one, including the inherited business and path fields, so
     * later builder changes do not reach this instance.
     */
    private HummerRenderInfo(Builder builder) {
        renderResult = builder.renderResult;
        renderType = builder.renderType;
        businessName = builder.businessName;
        errorMsg = builder.errorMsg;
        jsPath = builder.jsPath;
        timeCost = builder.timeCost;
        byteCode = builder.byteCode;
        businessVersion = builder.businessVersion;
    }


    /**
     * Each with method stores its value and returns the same builder, so calls chain; fields never
     * set keep Java defaults (0, false, null). Calling build() twice yields two separate objects
     * with the same values.
     */
    public static final class Builder {
        @HummerInfoEnum.RenderResult
        private int renderResult;
        @HummerInfoEnum.RenderType
        private String renderType;
        @Nullable
        private String businessName;
        @Nullable
        private String errorMsg;
        @Nullable
        private String jsPath;
        private long timeCost;
        private boolean byteCode;
        @Nullable
        private String businessVersion;

        public Builder() {
        }

        public HummerRenderInfo build() {
            return new HummerRenderInfo(this);
        }

        public Builder withBusinessName(String val) {
            businessName = val;
            return this;
        }

        public Builder withBusinessVersion(String val) {
            businessVersion = val;
            return this;
        }

        public Builder withByteCode(boolean val) {
            byteCode = val;
            return this;
        }

        public Builder withErrorMsg(String val) {
            errorMsg = val;
            return this;
        }

        public Builder withJsPath(String val) {
            jsPath = val;
            return this;
        }

        public Builder withRenderResult(@HummerInfoEnum.RenderResult int val) {
            renderResult = val;
            return this;
        }

        public Builder withRenderType(@HummerInfoEnum.RenderType String val) {
            renderType = val;
            return this;
        }

        public Builder withTimeCost(long val) {
            timeCost = val;
            return this;
        }
    }
}
