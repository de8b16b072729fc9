/*
 * Gson-mapped model of the broker heavy-position label data: a declared sub-label count plus a
 * list of sub-labels, each pairing a display name with the broker ids it covers. hasLabels checks
 * the whole block and isValid checks a single label, so callers can skip incomplete parsed data.
 */
package com.evtanix.ifind.market.detail.hkqsset;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * desc 券商重仓-标签数据模型
 */
public class QsSetLabelDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("labelCount")
    private int labelCount;//子标签数量
    @SerializedName("labelList")
    private List<HkQsSetLabelInfo> labelList;//子标签列表
    /**
     * Gson creates instances through this no-arg constructor, so fields stay at their defaults (0
     * and null) until JSON or the setters fill them.
     */
    QsSetLabelDataModel() {
    }
    public int getLabelCount() {
        return labelCount;
    }
    public List<HkQsSetLabelInfo> getLabelList() {
        return labelList;
    }
    public boolean hasLabels() {
        PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74160, new Class[0],
              Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when the count is positive and the list is non-null and non-empty; a count of
        // 3 with an empty list still gives false, so both fields must agree.
        return labelCount > 0 && labelList !=null && !labelList.isEmpty();
    }
    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }
    public void setLabelList(List<HkQsSetLabelInfo> labelList) {
        this.labelList = labelList;
    }
    public static class HkQsSetLabelInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("labelName")
        private String labelName;// 标签（中文名称）
        @SerializedName("qsId")
        private List<String> qsId;// 标签对应的券商id
        HkQsSetLabelInfo() {
        }
        public String getLabelName() {
            return this.labelName;
        }
        public List<String> getQsId() {
            return this.qsId;
        }
        public boolean isValid() {
            PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74161, new Class[0],
                  Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // A label is usable only with a non-empty name and at least one broker id;
            // TextUtils.isEmpty treats null and "" alike.
            return !TextUtils.isEmpty(this.labelName) && this.qsId != null && !this.qsId.isEmpty();
        }
        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
        public void setQsId(List<String> qsId) {
            this.qsId = qsId;
        }
    }
}
