/*
 * Security-mode variant of ExceptionInfo that only overrides storage details: it adds no text of
 * its own, names its file from the inherited exception qualifier plus _security.log, stores it
 * under the security_exception directory and reports monitor type 6. getFilename and getFilepath
 * first ask PatchProxy for a replacement result, while flushString and getMonitorType return
 * directly.
 */
package com.evtanix.performancemonitor.securitymode;

import com.evtanix.performancemonitor.exceptionmonitor.ExceptionInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 安全异常监控数据存储类
 */
public class SecurityExceptionInfo extends ExceptionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Suffix joined to the qualifier: a qualifier of abc gives abc_security.log.
     */
    public static final String FILE_NAME = "_security.log";
    /**
     * 级别
     */
    public static final String STR_LEVEL = "level";

    /**
     * 级别1
     */
    public static final String LEVEL_ONE = "1";

    /**
     * 级别2
     */
    public static final String LEVEL_TWO = "2";

    /**
     * 修复状态
     */
    public static final String STR_FIX = "fix";

    @Override
    public String flushString() {
        // 无需另外存储信息
        return "";
    }

    @Override
    public String getFilename() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107206, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return super.getExceptionQualifier() + FILE_NAME;
    }

    @Override
    public String getFilepath() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107205, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // File.separator is "/" on Android, so this yields /performancemonitor/security_exception/
        // with a trailing slash.
        return "/performancemonitor/security_exception" + File.separator;
    }

    @Override
    public int getMonitorType() {
        return 6;
    }
}
