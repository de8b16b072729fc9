package com.evtanix.ifind.tool.constants;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * <ul>
 * <li>description : ip 地区
 * </ul>
 */
public enum IpArea {
    /**
     * 中国大陆
     */
    CHINA_MAINLAND,
    /**
     * 中国除内地的其他地区（包括台湾、香港、澳门）
     */
    CHINA_OTHER,
    /**
     * 国外
     */
    FOREIGN,
    /**
     * 未知
     */
    UNKNOWN;

    /**
     * Public, mutable and static, so it is shared across every enum constant. It is not an enum
     * value and does not appear in values().
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
