/*
 * Declares what a holdings data processor must offer. It has entry points for arriving, pushed and
 * updated stuff structures, for tables tagged by a source value, and for order data and DRCJ data.
 * It also has helpers that map fields, format codes, fill rows and build YingKui results.
 * calculateYingKui takes keys, values and prices arrays together with stock-list and DRCJ lists, a
 * type and a fromPos flag, and applyYingKui and fillYingKuiList consume such a result. Items are
 * kept per BaseAccount, and requestDRYK reports back through a listener type nested in
 * BaseChicangDataProcesser.
 */
package com.evtanix.ifind.weituo.interfaces;

import com.evtanix.ifind.weituo.BaseChicangDataProcesser;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.ChiCangYingKuiResult;
import com.evtanix.ifind.weituo.data.DRCJModel;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.List;
import java.util.Map;

public interface IWeituoChicangDataProcesser {
    boolean hasData();
    void reload();

    String[] mapFields(String[] result);

    void applyYingKui(ChiCangYingKuiResult result);

    void onChiCangDataArrive(StuffBaseStruct stuff);

    void onStuffPush(StuffBaseStruct stuff);

    void onStuffUpdate(StuffBaseStruct stuff);

    void onTableDataArrive(StuffTableStruct table, int fromTag);

    void setLoading(boolean isBusy);

    AbsWTDataItem createDataItem(BaseAccount baseAccount);

    ChiCangYingKuiResult calculateYingKui(String[] keys, String[] values, String[] prices, List<StockListModel> csvLiuTongGuBenData, List<DRCJModel> allDRCJ, int type, boolean fromPos);

    void notifyDRCJDataArrive(StuffBaseStruct stuff);

    void onOrderDataArrive(StuffBaseStruct stuff);

    void fillYingKuiList(ChiCangYingKuiResult result, List list);

    boolean isDRCJData(StuffBaseStruct structBase);

    void updateProfit(double dryk, double glfy, double kzzye);

    void fillRowData(int index, String[] codes, String[] fields, StringBuffer strHistoryBuff, List<StockListModel> list);

    Map<Integer, AbsWTDataItem> getDataItemMap(BaseAccount baseAccount);

    void requestDRYK(boolean afterTrade, BaseAccount baseAccount, BaseChicangDataProcesser.IWeituoDRYKRequestListener listener);

    void updateStockList(List<StockListModel> mCSVStockLists, String[] chicangCodes, String[] mCodes);

    String[] formatCodes(String[] result);

    void onDataPushed(StuffBaseStruct stuff, boolean isEnd);

    void clearCache();
}
