/*
 * Gson data holder for a security-mode record. The JSON key infoList fills
 * securityExceptionInfoList, while level and isFix map by their field names. The static
 * changeQuickRedirect is skipped, since Gson leaves static fields out by default.
 */
package com.evtanix.performancemonitor.securitymode;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 安全模式实体
 */
public class SecurityBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("infoList")
    private List<SecurityExceptionInfo> securityExceptionInfoList;

    /**
     * 修复级别
     */
    private String level;

    /**
     * 是否已被修复
     */
    private boolean isFix;

    public String getLevel() {
        return level;
    }

    public List<SecurityExceptionInfo> getSecurityExceptionInfoList() {
        return securityExceptionInfoList;
    }

    /**
     * The field is a primitive, so a record without an isFix key reads as false.
     */
    public boolean isFix() {
        return isFix;
    }

    public void setFix(boolean fix) {
        isFix = fix;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSecurityExceptionInfoList(List<SecurityExceptionInfo> securityExceptionInfoList) {
        this.securityExceptionInfoList = securityExceptionInfoList;
    }
}
