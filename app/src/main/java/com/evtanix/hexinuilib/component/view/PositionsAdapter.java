/*
 * Backs a list view with an in-memory list of SearchLogStockInfo rows, showing each row's code,
 * name and jianPin in three text views of an inflated row layout. The list starts empty and
 * callers fill it through the live list returned by getStockList. The index lookups,
 * containsStockCode and getView all read that same list, so changes made through it appear in
 * every one of them.
 */
package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PositionsAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ArrayList<SearchLogStockInfo> stockList;

    private Context context;

    public PositionsAdapter(Context context) {
        this.context = context;
        stockList = new ArrayList<>();
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it are exactly what
     * getCount and getView see.
     */
    public ArrayList<SearchLogStockInfo> getStockList() {
        return stockList;
    }

    /**
     * index has to lie within 0 to getCount()-1; ArrayList.get throws otherwise. getStockName
     * below has the same rule.
     */
    public String getStockCode(int index) {
        // When the changeQuickRedirect hook reports the call as supported, its result is returned
        // in place of the body; the same guard opens most methods here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 56954, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (stockList != null) {
            SearchLogStockInfo stockInfo = stockList.get(index);
            return stockInfo.stockCode;
        }
        return null;
    }

    public String getStockName(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 56955, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (stockList != null) {
            SearchLogStockInfo stockInfo = stockList.get(index);
            return stockInfo.stockName;
        }
        return null;
    }


    /**
     * Linear scan with case-sensitive equals; a null code gives false, and entries whose stockCode
     * is null simply don't match.
     */
    public boolean containsStockCode(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 56956, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (code != null && stockList != null) {
            for (int i = 0, j = stockList.size(); i < j; i++) {
                if (code.equals(stockList.get(i).stockCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56951, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (stockList == null) {
            return 0;
        }
        return stockList.size();
    }

    /**
     * An index at or past the end gives null rather than throwing; a negative index still reaches
     * ArrayList.get.
     */
    @Override
    public Object getItem(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 56952, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (stockList != null && stockList.size() > index) {
            return stockList.get(index);
        }
        return null;
    }

    /**
     * The row position doubles as the item id, so ids are not stable when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when the list supplies one and otherwise inflates the row layout, using
     * viewGroup only for layout parameters since attachToRoot is false.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 56953, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_simple_table_item2, viewGroup, false);
        }
        TextView item_stock_code = ((TextView) convertView.findViewById(R.id.search_log_list_item0));
        TextView item_stock_name = ((TextView) convertView.findViewById(R.id.search_log_list_item1));
        TextView item_stock_jian_pin = ((TextView) convertView.findViewById(R.id.search_log_list_item2));
        if (stockList != null && stockList.size() > position) {
            SearchLogStockInfo stockInfo = stockList.get(position);
            item_stock_code.setText(stockInfo.stockCode);
            item_stock_name.setText(stockInfo.stockName);
            item_stock_jian_pin.setText(stockInfo.jianPin);
        }
        return convertView;
    }
}
