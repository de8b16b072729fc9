/*
 * Sorts a stock list for the multi-stock screen in one of two modes and hands the result to a
 * SortDataReceiveListener. In normal-header mode it sends the codes and markets to an HQData1264
 * network client and reorders the list by the rows that come back. In Wencai mode it asks a
 * WencaiHeadDataManager for the sorted codes while a progress dialog is shown, then feeds those
 * codes into the same network request on the GlobalHandler. sortStocks is the entry point;
 * setSortParams, setSortByWencaiHeader and sortByWencaiHeader must run before it to set the mode
 * and order, and cancelRequests detaches any pending Wencai callback.
 */
package com.evtanix.android.component.hangqing.multistock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.component.hangqing.multistock.stocklist.StockSortModel;
import com.evtanix.android.component.hangqing.tab_wap.commonrule.HQData1264NetWorkClient;
import com.evtanix.android.component.hangqing.tab_wap.commonrule.HQData1264RequestModel;
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead;
import com.evtanix.android.component.selfcode.tableHead.repo.ManagerFactory;
import com.evtanix.android.component.selfcode.tableHead.repo.WencaiDataModel;
import com.evtanix.android.component.selfcode.tableHead.repo.WencaiHeadDataManager;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiStockSortManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created with id 5203 on the first network request and reused; requestStockData replaces its
     * callback on each request.
     */
    @Nullable
    private HQData1264NetWorkClient netWorkClient;
    /**
     * Created by ManagerFactory on the first Wencai request and kept for later ones.
     */
    @Nullable
    private WencaiHeadDataManager headDataManager;
    @Nullable
    private HXProgressDialog progressDialog;
    @Nullable
    private WencaiHeadDataManager.WencaiDataCallBack wencaiDataCallBack;
    @NonNull
    private StockSortModel sortModel = new StockSortModel();

    /**
     * Turns the Wencai result into stock infos and requests their quotes. It first stops resends
     * and removes the Wencai callback, which also dismisses the progress dialog, so one Wencai
     * answer leads to one quote request. Each index i pairs names[i] as the code with keys[i] as
     * the market, and keys is read at every index of names.
     */
    private void loadWencaiStocks(MultiStockProcessor.SortDataReceiveListener mListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mListener}, this, changeQuickRedirect, false, 23934, new Class[]{MultiStockProcessor.SortDataReceiveListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Nothing can be read before a Wencai request has created the manager.
        if (headDataManager == null) {
            return;
        }
        headDataManager.cancelResend();
        cancelRequests();
        List<EQBasicStockInfo> outList = new ArrayList<>();
        WencaiDataModel model = headDataManager.getDataModel();
        for (int i = 0; i < model.getNames().size(); i++) {
            EQBasicStockInfo info = new EQBasicStockInfo();
            info.mStockCode = model.getNames().get(i);
            info.mMarket = model.getKeys().get(i);
            outList.add(info);
        }
        requestStockData(outList, mListener);
    }

    /**
     * Reorders inList to follow the rows of the response, matching both the code (column 4) and
     * the market (column 36103). Matched stocks move to the output in row order and are taken out
     * of inList, so each stock matches at most one row; unmatched stocks are appended in their old
     * order. Example: inList [A, B, C] with rows [C, A] gives [C, A, B].
     */
    private void filterStocksByStruct(MultiStockProcessor.SortDataReceiveListener mListener, List<EQBasicStockInfo> inList, StuffTableStruct struct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mListener, inList, struct}, this, changeQuickRedirect, false, 23936, new Class[]{MultiStockProcessor.SortDataReceiveListener.class, List.class, StuffTableStruct.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        netWorkClient.cancelRequest();
        // A missing response, or a missing code or market column, sends null to the listener
        // instead of the unsorted list.
        if (struct == null) {
            mListener.onReceive(null);
            return;
        }
        String[] codeArray = struct.getData(4);
        String[] marketArray = struct.getData(36103);
        if (codeArray == null || marketArray == null) {
            mListener.onReceive(null);
            return;
        }
        List<EQBasicStockInfo> outList = new ArrayList<>();
        for (int i = 0; i < struct.getRow(); i++) {
            if ((codeArray.length <= i) && marketArray.length <= i) {
                continue;
            }
            Iterator<EQBasicStockInfo> iterator = inList.iterator();
            while (iterator.hasNext()) {
                EQBasicStockInfo stockInfo = iterator.next();
                if (stockInfo.mStockCode != null && stockInfo.mStockCode.equals(codeArray[i])
                        && stockInfo.mMarket != null && stockInfo.mMarket.equals(marketArray[i])) {
                    outList.add(stockInfo);
                    iterator.remove();
                    break;
                }
            }
        }
        outList.addAll(inList);
        mListener.onReceive(outList);
    }

    /**
     * The data model and header map passed in go unused; loadWencaiStocks reads the data back from
     * headDataManager.
     */
    private void onWencaiDataReceived(MultiStockProcessor.SortDataReceiveListener mListener, WencaiDataModel dataModel, Map<WencaiHead, String> allHeaders) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mListener, dataModel, allHeaders}, this, changeQuickRedirect, false, 23935, new Class[]{MultiStockProcessor.SortDataReceiveListener.class, WencaiDataModel.class, Map.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        loadWencaiStocksAsync(mListener);
    }

    private void loadWencaiStocksAsync(@NonNull MultiStockProcessor.SortDataReceiveListener mListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mListener}, this, changeQuickRedirect, false, 23928, new Class[]{MultiStockProcessor.SortDataReceiveListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Runs loadWencaiStocks later on the GlobalHandler rather than inside the callback that
        // cancelRequests is about to remove.
        GlobalHandler.post(() -> loadWencaiStocks(mListener));
    }

    private void requestStockData(@Nullable List<EQBasicStockInfo> stockList, @NonNull MultiStockProcessor.SortDataReceiveListener mListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockList, mListener}, this, changeQuickRedirect, false, 23926, new Class[]{List.class, MultiStockProcessor.SortDataReceiveListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Null, empty and one-item lists need no sorting and go straight back to the listener.
        if (stockList == null || stockList.size() <= 1) {
            mListener.onReceive(stockList);
            return;
        }
        if (netWorkClient == null) {
            netWorkClient = new HQData1264NetWorkClient(5203);
        }
        HQData1264RequestModel networkModel = new HQData1264RequestModel();
        StringBuilder stockListIds = new StringBuilder();
        StringBuilder stockMarketIds = new StringBuilder();
        for (EQBasicStockInfo basicStockInfo : stockList) {
            // Codes and markets are each joined with a trailing '|'; for example, codes X and Y
            // give "X|Y|".
            stockListIds.append(basicStockInfo.mStockCode).append("|");
            stockMarketIds.append(basicStockInfo.mMarket).append("|");
        }
        // Outside normal-header mode the sort id and order are sent as -1 rather than the stored
        // Wencai values, because there the sort id holds a header position.
        networkModel.setSortId(sortModel.isSortByNormalHeader() ? sortModel.getSortId() : -1);
        networkModel.setSortOrder(sortModel.isSortByNormalHeader() ? sortModel.getSortOrder() : -1);
        networkModel.setRowCount(stockList.size());
        networkModel.setStockList(stockListIds.toString());
        networkModel.setMarketList(stockMarketIds.toString());
        networkModel.setColumnOrder("36103|55|4|36018|35036|35037");
        netWorkClient.applyRequestModel(networkModel);

        // Copied because filterStocksByStruct removes matched entries, which would otherwise
        // change the caller's list.
        List<EQBasicStockInfo> inList = new ArrayList<>(stockList);
        netWorkClient.setCallBackListener(struct -> filterStocksByStruct(mListener, inList, struct));
        netWorkClient.request();
    }

    private void requestWencaiData(@Nullable List<EQBasicStockInfo> stockList, @NonNull MultiStockProcessor.SortDataReceiveListener mListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockList, mListener}, this, changeQuickRedirect, false, 23927, new Class[]{List.class, MultiStockProcessor.SortDataReceiveListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (stockList == null || stockList.size() <= 1) {
            mListener.onReceive(stockList);
            return;
        }
        if (headDataManager == null) {
            headDataManager = ManagerFactory.createManager();
        }
        // A new callback is made for each request and kept in the field so the next cancelRequests
        // can remove it; sortStocks calls cancelRequests first, so the earlier callback is gone
        // before this one is added.
        wencaiDataCallBack = (dataModel, allHeaders) -> onWencaiDataReceived(mListener, dataModel, allHeaders);
        headDataManager.addCallBack(wencaiDataCallBack);
        List<String> stockListParams = new ArrayList<>();
        List<String> markets = new ArrayList<>();
        for (EQBasicStockInfo basicStockInfo : stockList) {
            stockListParams.add(basicStockInfo.mStockCode);
            markets.add(basicStockInfo.mMarket);
        }
        if (progressDialog == null) {
            // Bound to the activity that is current when the dialog is first created, and reused
            // afterwards.
            progressDialog = new HXProgressDialog(MiddlewareProxy.getCurrentActivity(), HXProgressDialog.STYLE_NO_MESSAGE);
        }
        progressDialog.show();
        // Sends the stored Wencai heads with the sort id and order set by sortByWencaiHeader.
        headDataManager.sendRequest(sortModel.getHttpHeads(), stockListParams, sortModel.getSortId(), sortModel.getSortOrder(), markets);
    }

    public void cancelRequests() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23929, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The dialog is dismissed only when a Wencai callback was registered.
        if (headDataManager != null && wencaiDataCallBack != null) {
            headDataManager.removeCallBack(wencaiDataCallBack);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    public void sortStocks(@Nullable List<EQBasicStockInfo> stockList, @NonNull MultiStockProcessor.SortDataReceiveListener mListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockList, mListener}, this, changeQuickRedirect, false, 23925, new Class[]{List.class, MultiStockProcessor.SortDataReceiveListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Stops Wencai or network work left from an earlier call; clearing the network callback
        // keeps a late response from reaching the old listener.
        cancelRequests();
        if (netWorkClient != null) {
            netWorkClient.setCallBackListener(null);
            netWorkClient.cancelRequest();
        }
        // 未设置排序时直接返回原列表
        if (!sortModel.hasSortOrder()) {
            mListener.onReceive(stockList);
            return;
        }
        // Normal-header mode quotes the list directly; Wencai mode first fetches the Wencai order
        // and then quotes that list.
        if (sortModel.isSortByNormalHeader()) {
            requestStockData(stockList, mListener);
        } else {
            requestWencaiData(stockList, mListener);
        }
    }

    public void resetSortState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23931, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Returns to normal-header mode with id and order both -1.
        sortModel.setSortId(-1);
        sortModel.setSortOrder(-1);
        sortModel.setSortByNormalHeader(true);
    }

    public void setSortParams(int sortId, int sortOrder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(sortId), new Integer(sortOrder)}, this, changeQuickRedirect, false, 23930, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        int newSortId = sortId;
        // An id of -10 is stored as 34818; every other id is stored unchanged.
        if (newSortId == -10) {
            newSortId = 34818;
        }
        sortModel.setSortId(newSortId);
        sortModel.setSortOrder(sortOrder);
    }

    public void setSortByWencaiHeader(boolean sortByWencaiHeader) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(sortByWencaiHeader ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23933, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        sortModel.setSortByNormalHeader(!sortByWencaiHeader);
    }

    public void sortByWencaiHeader(@NonNull List<WencaiHead> allHeaders, int position, int sortType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{allHeaders, new Integer(position), new Integer(sortType)}, this, changeQuickRedirect, false, 23932, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Ignored in normal-header mode, so setSortByWencaiHeader(true) has to come first. The
        // position is stored as the sort id, so it indexes allHeaders; MultiStockProcessor passes
        // 0 with a one-item list.
        if (!sortModel.isSortByNormalHeader()) {
            sortModel.setHttpHeads(allHeaders);
            sortModel.setSortId(position);
            sortModel.setSortOrder(sortType);
        }
    }
}
