/*
 * Level-one strategy: after the base doFix adds the app's monitor directory to pathList, it clears
 * the cache through SecurityUtil with SecurityMonitor.mContext.
 */
package com.evtanix.performancemonitor.securitymode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 一级别修复策略
 */
public class DefaultLevelOneStrategy extends AStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void doFix() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doFix();
        SecurityUtil.clearCache(SecurityMonitor.mContext);
    }
}
