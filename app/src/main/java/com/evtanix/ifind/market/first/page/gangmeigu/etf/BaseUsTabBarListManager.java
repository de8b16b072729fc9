/*
 * Builds request strings for a US ETF tab list by filling a format template, chosen by tab state,
 * with a row window, a sort order, the header bar's sort id and a stock list text. Callers store
 * that text first through setStockListText. Both builders turn the header bar's sort flag into an
 * inverted 1-or-0 order argument. Each builder first asks PatchProxy, and returns the redirected
 * result when it reports isSupported.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf;

import android.content.Context;
import android.view.ViewGroup;

import com.evtanix.ifind.market.first.page.gangmeigu.TabBarListManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 美股etf基类
 */
public class BaseUsTabBarListManager extends TabBarListManager{
    public static ChangeQuickRedirect changeQuickRedirect;

    BaseUsTabBarListManager(ViewGroup view, Context context) {
        super(view, context);
    }

    /**
     * Stays null until setStockListText runs, and String.format then writes the text null as the
     * last argument.
     */
    private String stockListText;

    public void setStockListText(String stockListText) {
        this.stockListText = stockListText;
    }

    @Override
    public String buildRequestText(int lastSelectedState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(lastSelectedState)}, this, changeQuickRedirect, false, 81787, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int sort = getHeaderBar().getCurrentSortId();
        boolean isAsc = getHeaderBar().getCurrentSortOrder();
        // The order argument inverts the header flag: getCurrentSortOrder true yields order 0, and
        // false yields 1.
        isAsc = !isAsc;
        int order = isAsc ? 1 : 0;
        // Arguments go in a fixed order: start row 0, page size, order, sort id, stock list. The
        // template at index lastSelectedState must accept them in that order.
        String requestText = String.format(provideRequestText()[lastSelectedState],
                0, getPageSize(), order, sort, stockListText);
        return requestText;
    }

    @Override
    public String buildRequestTextRange(int lastSelectedState, int firstRow, int lastRow) {
        Object[] objArr = {new Integer(lastSelectedState), new Integer(firstRow), new Integer(lastRow)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = cls;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 81788, clsArr, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        int currentSortId = getHeaderBar().getCurrentSortId();
        boolean currentSortOrder = getHeaderBar().getCurrentSortOrder();
        int i = !currentSortOrder ? 1 : 0;
        // Uses the same template and argument order as buildRequestText, but firstRow and lastRow
        // take the places of 0 and the page size, e.g. 20 and 40 for a later window.
        return String.format(provideRequestText()[lastSelectedState], Integer.valueOf(firstRow), Integer.valueOf(lastRow), Integer.valueOf(i), Integer.valueOf(currentSortId), this.stockListText);
    }
}
