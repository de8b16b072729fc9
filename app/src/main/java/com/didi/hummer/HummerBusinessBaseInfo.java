/*
 * Carries the business name, version, render type and script path of one Hummer page as a value
 * Gson can map. The four-argument constructor fills every field, and the getters return them
 * unchanged; any of them may be null.
 */
package com.didi.hummer;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * 业务基础信息：业务名、版本、渲染类型和js路径，渲染、异常与白屏上报共用
 */
public class HummerBusinessBaseInfo {

    /**
     * SerializedName fixes the JSON key, so renaming the field keeps the serialized form the same.
     */
    @SerializedName("businessName")
    @Nullable
    protected String businessName;

    @SerializedName("businessVersion")
    @Nullable
    protected String businessVersion;

    @SerializedName("renderType")
    @Nullable
    protected String renderType;

    @SerializedName("jsPath")
    @Nullable
    protected String jsPath;

    /**
     * Leaves every field null; Gson can use it when building an instance from JSON.
     */
    public HummerBusinessBaseInfo() {
    }

    public HummerBusinessBaseInfo(@Nullable String businessName, @Nullable String businessVersion,
                                  @Nullable String renderType, @Nullable String jsPath) {
        this.businessName = businessName;
        this.businessVersion = businessVersion;
        this.renderType = renderType;
        this.jsPath = jsPath;
    }

    public @Nullable
    String getBusinessName() {
        return businessName;
    }

    public @Nullable
    String getBusinessVersion() {
        return businessVersion;
    }

    public @Nullable
    String getRenderType() {
        return renderType;
    }

    public @Nullable
    String getJsPath() {
        return jsPath;
    }
}
