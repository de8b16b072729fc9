/*
 * Chooses which end of a bar drawRoundedBar rounds: UP rounds the top corners, DOWN the bottom.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 资金流向方向枚举
 */
public enum FundDirection {
    UP, // 向上（流入）
    DOWN; // 向下（流出）

    public static ChangeQuickRedirect changeQuickRedirect;
}
