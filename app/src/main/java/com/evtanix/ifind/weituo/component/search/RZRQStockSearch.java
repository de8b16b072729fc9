/*
 * Supplies the stocks a margin-trading search offers, choosing the source by type. For type 2 it
 * reads parallel code and name columns from RZRQCacheManager for the latest account returned for
 * 119, but only when that account is one of the three margin account classes. Any other type
 * builds the list from the trade search log.
 */
package com.evtanix.ifind.weituo.component.search;

import android.content.Context;

import com.evtanix.hexinuilib.component.view.SearchLogStockInfo;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.RZRQCacheManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.moni.AccountMoniRZRQ;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托买卖-融资融券-股票搜索
 */
public class RZRQStockSearch extends WTStockSearch {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RZRQStockSearch(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onBeforeShow() {
        // Both overridden methods first ask PatchProxy whether a replacement handles the call; if
        // so, they return that result and skip their own body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90503, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.searchLayout.adjustInputText();
        super.onBeforeShow();
    }

    @Override
    public List<EQBasicStockInfo> getStockList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90504, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<EQBasicStockInfo> list = new ArrayList<>();
        if (this.type == 2) {
            BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
            // Any other account yields an empty list, and so does null, because instanceof is
            // false for null.
            if (!(account instanceof AccountRZRQStepOne) && !(account instanceof AccountRZRQStepTwo) && !(account instanceof AccountMoniRZRQ)) {
                return list;
            }
            String[] codes = RZRQCacheManager.getInstance().getTableData(account, 1, 2102);
            String[] names2 = RZRQCacheManager.getInstance().getTableData(account, 1, 2103);
            if (codes == null || names2 == null) {
                return list;
            }
            int len = codes.length;
            // The inherited stockList is reused when its size equals the cached row count. A list
            // built below is returned but not stored here.
            if (this.stockList != null && this.stockList.size() == len) {
                return this.stockList;
            }
            // Rows are paired by index, so both columns must be the same length. With a single
            // row, or with mismatched lengths, the returned list stays empty. For example, three
            // codes and three names give three entries.
            if (len > 1 && codes.length == names2.length) {
                for (int i = 0; i < len; i++) {
                    EQBasicStockInfo info = new EQBasicStockInfo();
                    info.mStockCode = codes[i];
                    info.mStockName = names2[i];
                    list.add(info);
                }
                this.searchClient.fillMarketInfo(list);
            }
        } else {
            List<SearchLogStockInfo> stockInfos = TradeProxy.getSearchLog(50);
            if (stockInfos != null) {
                for (SearchLogStockInfo searchLog : stockInfos) {
                    EQBasicStockInfo info2 = new EQBasicStockInfo();
                    info2.mStockCode = searchLog.stockCode;
                    info2.mStockName = searchLog.stockName;
                    info2.mMarket = String.valueOf(searchLog.marketId);
                    list.add(info2);
                }
            }
        }
        return list;
    }
}
