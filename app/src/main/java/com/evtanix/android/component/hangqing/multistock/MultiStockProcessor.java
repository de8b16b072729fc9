/*
 * Gives the multi-stock screen one shared instance that builds and caches the list of board models
 * to show, forwards sort settings and sort requests to a single MultiStockSortManager, and
 * publishes a stock list as the title-label list through MiddlewareProxy. Callers set the sort
 * mode and parameters first (setSortByWencaiHeader, setSortParams or sortByWencaiHeader) and then
 * call requestSortData, whose result arrives through a SortDataReceiveListener. The board list is
 * built on first read and reused until clearBanKuaiModels drops it. Each method that begins with a
 * PatchProxy check returns the Robust patch's result instead of running its own body when the
 * patch claims the call.
 */
package com.evtanix.android.component.hangqing.multistock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean;
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead;
import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MultiStockProcessor {
    /**
     * Hook read by each PatchProxy.proxy call in this class; when a patch is installed here and
     * claims a method, that method returns the patch's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile MultiStockProcessor instance;

    @NonNull
    private MultiStockSortManager sortManager = new MultiStockSortManager();

    private SelfCodeGroupBean selectedDefaultGroupBean;

    @Nullable
    private List<BanKuaiModel> banKuaiModels;

    private MultiStockProcessor() {
    }

    public static MultiStockProcessor getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23914, new Class[0], MultiStockProcessor.class);
        if (proxy.isSupported) {
            return (MultiStockProcessor) proxy.result;
        }
        if (instance == null) {
            synchronized (MultiStockProcessor.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new MultiStockProcessor();
                }
            }
        }
        return instance;
    }

    @NonNull
    private List<BanKuaiModel> buildBanKuaiModels() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23915, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<BanKuaiModel> list = StockGroupManager.getInstance().getMasterModels();
        List<BanKuaiModel> modelList = new ArrayList<>();
        BanKuaiModel rrModel = StockGroupManager.getInstance().getCurrentModel();
        // A dynamic current model is shown alone and returned as it is, without cloning.
        if (rrModel != null && rrModel.isDynamic()) {
            modelList.add(rrModel);
            return modelList;
        }
        // A sole ZiXuan master yields an empty list.
        if (list.size() == 1 && list.get(0).isZiXuan()) {
            return modelList;
        }
        modelList.add(new BanKuaiModel());
        modelList.add(new BanKuaiModel());
        for (BanKuaiModel model : list) {
            if (model.isZiXuan()) {
                modelList.set(0, model.clone());
            } else if (model.isCCG()) {
                modelList.set(1, model.clone());
            } else {
                modelList.add(model.clone());
            }
        }
        // Index 1 is checked and removed before index 0, because removing index 0 first would
        // shift the CCG slot down to 0. Example: masters [Z, B] give [Z', blank, B'], then [Z',
        // B'].
        if (!modelList.get(1).isCCG()) {
            modelList.remove(1);
        }
        if (!modelList.get(0).isZiXuan()) {
            modelList.remove(0);
        }
        return modelList;
    }

    public void clearBanKuaiModels() {
        banKuaiModels = null;
    }

    public void reset() {

    }

    public SelfCodeGroupBean getSelectedDefaultGroupBean() {
        return selectedDefaultGroupBean;
    }

    @NonNull
    public List<BanKuaiModel> getBanKuaiModels() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23916, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Built lazily on the first call; later calls get the same list instance until
        // clearBanKuaiModels runs.
        if (banKuaiModels == null) {
            banKuaiModels = buildBanKuaiModels();
        }
        return banKuaiModels;
    }

    public boolean isSpecialMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23917, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // True only while the middleware's current frame id equals 2599.
        return MiddlewareProxy.getCurrentFrameId() == 2599;
    }

    public void cancelRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23924, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        sortManager.cancelRequests();
    }

    public void requestSortData(@NonNull BanKuaiModel selectModel, @NonNull SortDataReceiveListener mListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selectModel, mListener}, this, changeQuickRedirect, false, 23918, new Class[]{BanKuaiModel.class, SortDataReceiveListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Dynamic models sort their mobile stock list and others their plain stock list; the
        // sorted result reaches mListener through the sort manager, possibly after a network round
        // trip.
        List<EQBasicStockInfo> stockList = selectModel.isDynamic() ? selectModel.getMobileDgStockList() : selectModel.getStockList();
        sortManager.sortStocks(stockList, mListener);
    }

    public void resetSortState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23921, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        sortManager.resetSortState();
    }

    public void sendStockList(@Nullable List<EQBasicStockInfo> stockList, int selectIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockList, new Integer(selectIndex)}, this, changeQuickRedirect, false, 23919, new Class[]{List.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null list leaves the previously set title-label list unchanged.
        if (stockList == null) {
            return;
        }
        com.evtanix.ifind.tool.data.List stockNameList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockCodeList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockIdsList = new com.evtanix.ifind.tool.data.List();
        // Fills three parallel lists so that index i in each describes the same stock; the market
        // is stored in its string form.
        for (int i = 0; i < stockList.size(); i++) {
            EQBasicStockInfo stockInfo = stockList.get(i);
            stockNameList.add(stockInfo.mStockName);
            stockCodeList.add(stockInfo.mStockCode);
            stockIdsList.add(String.valueOf(stockInfo.mMarket));
        }
        TitleLabelListStruct target = new TitleLabelListStruct();
        // selectIndex marks the current entry in the parallel lists and is not range-checked here.
        target.setStockListIndex(selectIndex);
        target.setStockNames(stockNameList);
        target.setStockCodes(stockCodeList);
        target.setStockMarketIds(stockIdsList);
        target.setSameMarket(false);
        MiddlewareProxy.setTitleLabelList(target);
    }

    public void setCcgListener(@Nullable CcgDataReceiveListener listener) {

    }

    public void setSortParams(int sortId, int sortOrder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(sortId), new Integer(sortOrder)}, this, changeQuickRedirect, false, 23920, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        sortManager.setSortParams(sortId, sortOrder);
    }

    public void setSelectedDefaultGroupBean(SelfCodeGroupBean selectedDefaultGroupBean) {
        this.selectedDefaultGroupBean = selectedDefaultGroupBean;
    }

    public void setSortByWencaiHeader(boolean sortByWencaiHeader) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(sortByWencaiHeader ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23923, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        sortManager.setSortByWencaiHeader(sortByWencaiHeader);
    }

    public void sortByWencaiHeader(@Nullable List<WencaiHead> allHeaders, int position, int sortType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{allHeaders, new Integer(position), new Integer(sortType)}, this, changeQuickRedirect, false, 23922, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null list or an out-of-range position is ignored. Only the chosen header is passed on,
        // in a one-element list at position 0; for example, position 3 of ten headers sends
        // [headers[3]] with position 0.
        if (allHeaders != null && position < allHeaders.size() && position >= 0) {
            List<WencaiHead> headList = new ArrayList<>();
            headList.add(allHeaders.get(position));
            sortManager.sortByWencaiHeader(headList, 0, sortType);
        }
    }

    public void release() {

    }

    public interface SortDataReceiveListener {
        void onReceive(@Nullable List<EQBasicStockInfo> stockList);
    }

    public interface CcgDataReceiveListener {
        void onReceive(@NonNull List<EQBasicStockInfo> stockList);
    }

}
