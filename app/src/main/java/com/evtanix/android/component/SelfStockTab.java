/*
 * Supplies the page IDs of the watchlist screen, a new single-entry array holding 9999 on each
 * call.
 */
package com.evtanix.android.component;

import com.meituan.robust.ChangeQuickRedirect;

/*
 * 自选股界面管理类 所有有关自选股界面的ID在此统一管理
 *
 */
public class SelfStockTab {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static int[] getSelfStockIds() {
        return new int[]{9999};
    }
}
