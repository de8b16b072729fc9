/*
 * Base repair strategy that collects protected paths in pathList, a package-visible list that
 * subclasses read when clearing data. pathList is created lazily by addWhitePath or beforeFix, so
 * one of them must run before doFix, which appends to it.
 */
package com.evtanix.performancemonitor.securitymode;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 修复策略基类
 */
public class AStrategy implements IStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    List<String> pathList;

    /**
     * Appends every entry of whiteList and keeps duplicates; a null list is ignored and leaves
     * pathList as it was.
     */
    public void addWhitePath(List<String> whiteList) {
        if (PatchProxy.proxy(new Object[]{whiteList}, this, changeQuickRedirect, false, 107196, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // 列表为空时不处理
        if (whiteList == null) {
            return;
        }
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        pathList.addAll(whiteList);
    }

    @Override
    public void beforeFix(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 107194, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates the list if needed, keeping white paths added before this call.
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
    }

    @Override
    public void doFix() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 默认添加自身文件目录保护
        pathList.add(SecurityMonitor.mContext.getFilesDir().getPath() + "/performancemonitor");
    }
}
