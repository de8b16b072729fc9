/*
 * Holds the table that USSelfCodeTableModelProcessor.buildModel produces: the row and column
 * counts, the requested field ids, a count, and a map of SelfStockBean values. buildModel keys
 * that map by code and market id joined with a hyphen. getStock reads single entries from the map.
 * isDataReady reports whether every part has been filled in.
 */
package com.evtanix.android.component.hangqing.selfstock.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class USSelfCodeColumnTableModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int rows;
    public int cols;
    /**
     * buildModel sets count to the map size, not to rows. Rows that share a key collapse into one
     * entry, so count can be lower than rows.
     */
    public int count;
    private Map<String, SelfStockBean> stocks;
    public int[] ids;

    public USSelfCodeColumnTableModel(int[] ids) {
        this.ids = ids;
    }

    /**
     * 行数
     */
    public int getRows() {
        return rows;
    }

    /**
     * 列数
     */
    public int getCols() {
        return cols;
    }

    /**
     * @param code 例如 AAPL
     * @return 某股票参数
     */
    public SelfStockBean getStock(String code) {
        // When a Robust patch supports this method, the patched result is returned and the body
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 24421, new Class[]{String.class}, SelfStockBean.class);
        if (proxyResult.isSupported) {
            return (SelfStockBean) proxyResult.result;
        }
        // A null or empty map returns null, the same result as a key that is not in the map.
        if (stocks != null && stocks.size() > 0) {
            return stocks.get(code);
        }

        return null;
    }

    /**
     * @return 全部美股盘前状态
     */
    public Map<String, SelfStockBean> getStocks() {
        return stocks;
    }

    /**
     * @return 美股数据是否准备好
     */
    public boolean isDataReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24422, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Every one of the six conditions must hold. For example, rows 3 and cols 5 with an empty
        // map still gives false.
        return cols > 0
                && rows > 0
                && stocks != null
                && stocks.size() > 0
                && ids != null
                && ids.length > 0;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setStocks(Map<String, SelfStockBean> stocks) {
        this.stocks = stocks;
    }
}
