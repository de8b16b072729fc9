/*
 * Adapts stored search-log entries for the stock search list. The adapter keeps its own copy of
 * the entries. setSearchLogs refills that copy and calls the inherited clearCache, and
 * updateSearchLogs also calls notifyDataSetChanged so the view redraws. getStockList turns each
 * entry into an EQBasicStockInfo whose extra params hold gnw, stockAttr and showcode, and
 * getStockCodeText reads showcode back to choose the displayed code.
 */
package com.evtanix.ifind.weituo.component.search;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.component.view.SearchLogStockInfo;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史搜索股票列表适配器
 */
public class SearchLogListAdapter extends StockSearchAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both constructors create this list through setSearchLogs, so it is non-null after
     * construction. It holds the entries themselves, not the caller's list.
     */
    private List<SearchLogStockInfo> searchLogs;

    public SearchLogListAdapter(Context context, List<SearchLogStockInfo> searchLogs) {
        super(context, null);
        setSearchLogs(searchLogs);
    }

    public SearchLogListAdapter(Context context, List<SearchLogStockInfo> searchLogs, StockSearchAdapter.OnAddOrRemoveSelfCodeListener changeListener) {
        super(context, changeListener);
        setSearchLogs(searchLogs);
    }

    /**
     * Reuses the existing list by clearing it, then copies in the given entries; a null argument
     * leaves it empty. clearCache is called on every refill.
     */
    private void setSearchLogs(List<SearchLogStockInfo> searchLogs) {
        if (PatchProxy.proxy(new Object[]{searchLogs}, this, changeQuickRedirect, false, 90508, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.searchLogs == null) {
            this.searchLogs = new ArrayList();
        } else {
            this.searchLogs.clear();
        }
        if (searchLogs != null) {
            this.searchLogs.addAll(searchLogs);
        }
        clearCache();
    }

    public void updateSearchLogs(List<SearchLogStockInfo> searchLogs) {
        if (PatchProxy.proxy(new Object[]{searchLogs}, this, changeQuickRedirect, false, 90507, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Refills the data before notifying, so observers read the new entries.
        setSearchLogs(searchLogs);
        notifyDataSetChanged();
    }

    /**
     * Reads straight from the stored entries. A position outside 0..size-1 makes List.get throw
     * IndexOutOfBoundsException, and a null entry throws NullPointerException.
     */
    public String getStockCode(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 90509, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.searchLogs != null) {
            return this.searchLogs.get(position).stockCode;
        } else {
            return null;
        }
    }

    public String getStockName(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 90510, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.searchLogs != null) {
            return this.searchLogs.get(position).stockName;
        } else {
            return null;
        }
    }

    @Override
    public String getSearchText() {
        return "lishi";
    }

    @Override
    public CharSequence getStockCodeText(@NonNull EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 90506, new Class[]{EQBasicStockInfo.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Prefers the showcode param that getStockList sets. An empty value, or the text null in
        // any letter case, falls back to mStockCode; for example, showcode NULL with mStockCode
        // 600000 shows 600000.
        String code = stockInfo.getMoreParamValue("showcode", "");
        return TextUtils.isEmpty(code) || "null".equalsIgnoreCase(code) ? stockInfo.mStockCode : code;
    }

    @Override
    public CharSequence getStockNameText(@NonNull EQBasicStockInfo stockInfo) {
        return stockInfo.mStockName;
    }

    @Override
    public CharSequence getStockJpText(@NonNull EQBasicStockInfo stockInfo) {
        return stockInfo.mStockPingY;
    }

    @Override
    public List<EQBasicStockInfo> getStockList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90505, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (this.searchLogs == null) {
            return null;
        } else {
            int dataSize = this.searchLogs.size();
            // An empty log returns null rather than an empty list, so callers must handle null.
            if (dataSize <= 0) {
                return null;
            }
            List<EQBasicStockInfo> list = new ArrayList<>();
            for (int i = 0; i < dataSize; i++) {
                EQBasicStockInfo info = new EQBasicStockInfo();
                SearchLogStockInfo log = this.searchLogs.get(i);
                // A null entry still adds a blank EQBasicStockInfo, which keeps list positions
                // aligned with searchLogs.
                if (log != null) {
                    info.mStockName = log.stockName;
                    info.mStockCode = log.stockCode;
                    info.mMarket = String.valueOf(log.marketId);
                    info.mStockPingY = log.jianPin;
                    // Each entry gets a fresh map, and its label field is stored under the
                    // stockAttr key.
                    HashMap<String, String> moreParamsMap = new HashMap<>();
                    moreParamsMap.put("gnw", log.gnw);
                    moreParamsMap.put("stockAttr", log.label);
                    moreParamsMap.put("showcode", log.showCode);
                    info.setMoreParams(moreParamsMap);
                }
                list.add(info);
            }
            return list;
        }
    }
}
