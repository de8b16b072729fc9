/*
 * Lists the two kinds of network-module data: application-related and user name.
 */
package com.evtanix.inter;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 网络模块的类型
 *
 */
public enum NetModuleType {
    Application, // app相关类型
    userName; // 用户名

    public static ChangeQuickRedirect changeQuickRedirect;
}
