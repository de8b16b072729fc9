/*
 * Gson model of the reduce response, holding a status code, a message and a FuyaoReduceData
 * payload. isReduceEnabled builds on isStatusOk, which guards access to the payload.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.reduce;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class FuyaoReduceBean {

    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("data")
    private FuyaoReduceData data;
    @SerializedName("status_msg")
    private String statusMsg;

    @Nullable
    public FuyaoReduceData getData() {
        return data;
    }

    /**
     * <p>给当前借口请求结果返回标志。</p>
     * <p>是否状态码 code = 0 且data对象存在。</p>
     *
     * @return 是否数据正确。
     */
    public boolean isStatusOk() {
        // If status_code is absent from the JSON, the field keeps its default of 0, so only the
        // data check decides.
        return statusCode == 0 && data != null;
    }

    /**
     * 当前接口返回的数据是否减持标助返回“是”。
     */
    public boolean isReduceEnabled() {
        return isStatusOk() && "是".equals(data.getReductionRestriction());
    }

    @Override
    public String toString() {
        return "FuyaoReduceBean{" +
                "statusCode=" + statusCode +
                ", fuyaoReduceData=" + data +
                ", statusMsg='" + statusMsg + '\'' +
                '}';
    }
}
