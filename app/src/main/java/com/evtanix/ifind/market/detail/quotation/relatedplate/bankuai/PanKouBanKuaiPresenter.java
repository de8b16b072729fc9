/*
 * Builds the related-plate lists shown for one stock and keeps them up to date. requestData stores
 * the stock, subscribes to a label feed, then registers a table client and sends the table
 * request. A table reply is split into per-view-type lists by fillModelLists, saved in modelLists,
 * then sorted and posted to the view through sortAndDispatch. A label reply is parsed into
 * upAndDownMap, a code-to-count map, and if lists already exist they are re-sorted and posted
 * again, so either reply may arrive first. cancelRequest drops both clients and sends an
 * unsubscribe, while release only detaches the view.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.bankuai;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.quotation.relatedplate.model.PanKouExpandableViewModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanKouBanKuaiPresenter implements PanKouBanKuaiContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PanKouBanKuaiPresenter";
    @Nullable
    private PanKouBanKuaiContract.View view;
    @Nullable
    private SparseArray<List<PanKouExpandableViewModel>> modelLists;
    @Nullable
    private Map<String, Integer> upAndDownMap;
    /**
     * Client ids returned by QueueManagement; cancelRequest removes both by these ids.
     */
    private int tableRequestId;
    private int upAndDownRequestId;
    @Nullable
    private EQBasicStockInfo stockInfo;

    @NonNull
    private SparseArray<List<PanKouExpandableViewModel>> createModelLists() {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped; every method here starts with this check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76030, new Class[0], SparseArray.class);
        if (result.isSupported) {
            return (SparseArray) result.result;
        }
        SparseArray<List<PanKouExpandableViewModel>> modelLists = new SparseArray<>();
        for (int i : PanKouBanKuaiComponent.viewTypes) {
            modelLists.put(i, new ArrayList<PanKouExpandableViewModel>());
        }
        return modelLists;
    }

    /**
     * Turns each table row into a model and routes it. Rows with hasBitsSeven go to list 2. Rows
     * with hasBitsSix are held in xg and appended to list 0 after the loop, so they come after the
     * models routed there directly. The rest go to the first tab, in viewTypes order, that the
     * model enables. Rows that enable no tab are dropped, and a failed column check leaves every
     * list empty.
     */
    private void fillModelLists(@NonNull StuffTableStruct temp, @NonNull SparseArray<List<PanKouExpandableViewModel>> modelLists) {
        if (PatchProxy.proxy(new Object[]{temp, modelLists}, this, changeQuickRedirect, false, 76031, new Class[]{StuffTableStruct.class, SparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        int row = temp.getRow();
        String[] stockName = temp.getData(55);
        String[] stockCode = temp.getData(4);
        String[] marketId = temp.getData(34338);
        String[] zhangfu = temp.getData(34818);
        String[] industryConceptFlagsString = temp.getData(36074);
        String[] mquanzhong = temp.getData(35083);
        String[] hxcode = temp.getData(36018);
        // All seven columns are checked, so each is non-null and exactly row entries long.
        if (!checkTableRows(row, stockName, stockCode, marketId, zhangfu, industryConceptFlagsString, mquanzhong, hxcode)) {
            return;
        }
        List<PanKouExpandableViewModel> xg = new ArrayList<PanKouExpandableViewModel>();
        for (int i = 0; i < temp.getRow(); i++) {
            PanKouExpandableViewModel model = createViewModel(stockName[i], stockCode[i], marketId[i], zhangfu[i], industryConceptFlagsString[i], mquanzhong[i], hxcode[i]);
            if (model.hasBitsSeven()) {
                modelLists.get(2).add(model);
                continue;
            }
            if (model.hasBitsSix()) {
                xg.add(model);
                continue;
            }
            // Each model goes into the first enabled tab only
            for (int j : PanKouBanKuaiComponent.viewTypes) {
                if (model.isTabEnabled(j) && !model.isAdded()) {
                    modelLists.get(j).add(model);
                    model.setAdded(true);
                }
            }
        }
        if (!xg.isEmpty()) {
            modelLists.get(0).addAll(xg);
        }
    }

    /**
     * Returns true only when rows is positive and every column array is non-null and exactly rows
     * long. For example, rows 3 with one column of length 2 fails, and fillModelLists then adds
     * nothing.
     */
    private boolean checkTableRows(int rows, @Nullable String[]... datas) {
        if (rows <= 0) {
            return false;
        }
        if (datas == null) {
            return false;
        }
        for (String[] data : datas) {
            if (data == null) {
                return false;
            }
            if (data.length != rows) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the seven row cells into a new model. Only the flag cell is converted, through
     * parseIntOrDefault; the other cells are stored as strings.
     */
    private PanKouExpandableViewModel createViewModel(String stockName, String stockCode, String marketId, String zhangFu, String flagString, String quanZhong, String hxCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockName, stockCode, marketId, zhangFu, flagString, quanZhong, hxCode}, this, changeQuickRedirect, false, 76032, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, PanKouExpandableViewModel.class);
        if (result.isSupported) {
            return (PanKouExpandableViewModel) result.result;
        }
        PanKouExpandableViewModel viewModel = new PanKouExpandableViewModel();
        viewModel.setStockName(stockName);
        viewModel.setStockCode(stockCode);
        viewModel.setMarketId(marketId);
        viewModel.setZhangFu(zhangFu);
        viewModel.setIndustryConceptFlags(PanKouExpandableViewModel.parseIntOrDefault(flagString));
        viewModel.setMquanZhong(quanZhong);
        viewModel.setHxCode(hxCode);
        return viewModel;
    }

    /**
     * Registers a client for the label feed and sends a subscribe message made of CRLF-separated
     * key=value lines. Each StuffResourceStruct reply replaces upAndDownMap as a whole. If a table
     * reply has already set modelLists, the lists are sorted again with the new counts and posted.
     * Replies of any other type are ignored.
     */
    private void subscribeUpAndDown(@NonNull final EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76033, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same three values are written out again in unsubscribeUpAndDown, so a change here
        // has to be made there too.
        int group = 6001;
        int request = 1002;
        int subtype = 262144;
        StringBuilder builder = new StringBuilder();
        builder.append("key=upanddownlabel").append("\r\n");
        builder.append("action=subscribe").append("\r\n");
        builder.append("stockcode=").append(stockInfo.mStockCode).append("\r\n");
        builder.append("marketcode=").append(String.valueOf(stockInfo.mMarket)).append("\r\n");
        upAndDownRequestId = QueueManagement.getInstanceId(new NetWorkClinet() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void request() {
            }

            @Override
            public void receive(StuffBaseStruct info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 76044, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (info instanceof StuffResourceStruct) {
                    upAndDownMap = parseUpAndDownResource((StuffResourceStruct) info, stockInfo.mStockCode);
                    if (modelLists != null) {
                        // sortAndDispatch sorts its argument in place. SparseArray.clone is a
                        // shallow copy, so the key array is new but the lists inside are the same
                        // objects stored in modelLists.
                        sortAndDispatch(modelLists.clone(), upAndDownMap);
                    }
                }
            }
        });
        MarketRequest.sendTypedRequestWithAck(group, request, upAndDownRequestId, builder.toString(), true, false, subtype);
    }

    /**
     * Only type 5 buffers are decoded. Any other type yields an empty map rather than null, so
     * sortAndDispatch still runs applyUpAndDownLabels, which then sets no count.
     */
    private Map<String, Integer> parseUpAndDownResource(@NonNull StuffResourceStruct struct, String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct, stockCode}, this, changeQuickRedirect, false, 76034, new Class[]{StuffResourceStruct.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        int type = struct.getType();
        if (type != 5) {
            return new HashMap<>();
        }
        // The bytes are decoded with the platform default charset, UTF-8 on Android, and trimmed
        // before JSON parsing.
        String json = new String(struct.getBuffer()).trim();
        return UpAndDownDataUtils.parseUpAndDownMap(stockCode, json);
    }

    /**
     * Sorts list 1, after applying counts when a map is given, and sorts list 2, both on the
     * calling thread. It then posts updateViews to GlobalHandler, so the view only ever receives
     * lists that are already sorted. A missing key is skipped.
     */
    private void sortAndDispatch(@NonNull final SparseArray<List<PanKouExpandableViewModel>> modelLists, @Nullable Map<String, Integer> upAndDownMap) {
        if (PatchProxy.proxy(new Object[]{modelLists, upAndDownMap}, this, changeQuickRedirect, false, 76035, new Class[]{SparseArray.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PanKouExpandableViewModel> bankuai = modelLists.get(1);
        if (bankuai != null) {
            if (upAndDownMap != null) {
                applyUpAndDownLabels(bankuai, new HashMap<>(upAndDownMap));
            }
            // sortByRank runs after applyUpAndDownLabels, so it sets the final order. The label
            // pass's own sort only decides which rows get the tag.
            sortByRank(bankuai);
        }
        List<PanKouExpandableViewModel> indexList = modelLists.get(2);
        if (indexList != null) {
            sortByCode(indexList);
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76045, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                updateViews(modelLists);
            }
        });
    }

    /**
     * Copies each positive count from the map onto the models whose code appears in it, skipping
     * models with hasBit256. A missing or non-positive entry leaves the model's count as it was.
     * The list is then sorted by count, and the tag goes to the first counted models in that
     * order.
     */
    private void applyUpAndDownLabels(@NonNull List<PanKouExpandableViewModel> conceptList, @NonNull Map<String, Integer> upAndDownMap) {
        if (PatchProxy.proxy(new Object[]{conceptList, upAndDownMap}, this, changeQuickRedirect, false, 76036, new Class[]{List.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        for (PanKouExpandableViewModel viewModel : conceptList) {
            if (viewModel.hasBit256()) {
                continue;
            }
            Integer zhangTingNum = upAndDownMap.get(viewModel.getStockCode());
            if (zhangTingNum != null && zhangTingNum > 0) {
                viewModel.setZhangTingNum(zhangTingNum);
            }
        }
        Collections.sort(conceptList, new Comparator<PanKouExpandableViewModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(PanKouExpandableViewModel o1, PanKouExpandableViewModel o2) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 76046, new Class[]{PanKouExpandableViewModel.class, PanKouExpandableViewModel.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                // Count goes first, higher before lower. Rise is compared only when both counts
                // are equal and nonzero. Equal rise values compare as 0.
                if (o2.getZhangTingNum() == 0 || o1.getZhangTingNum() == 0 || o2.getZhangTingNum() != o1.getZhangTingNum()) {
                    return o2.getZhangTingNum() - o1.getZhangTingNum();
                }
                return Double.compare(o2.getZhangFuValue(), o1.getZhangFuValue());
            }
        });
        // Only the first three ranked entries with a limit-up count show the tag
        int zhangTingCount = 0;
        for (PanKouExpandableViewModel viewModel : conceptList) {
            if (viewModel.hasBit256() || viewModel.getZhangTingNum() < 1) {
                continue;
            }
            // For example, counts 4, 2, 2, 1 tag the first three and clear the fourth. The tag is
            // cleared explicitly so that a tag set by an earlier label reply on the same model is
            // turned off.
            if (zhangTingCount >= 3) {
                viewModel.setShowZhangTingTag(false);
            } else {
                viewModel.setShowZhangTingTag(true);
                zhangTingCount++;
            }
        }
    }

    /**
     * Orders by industryConceptFlags, highest first. For equal flags, when both counts are zero
     * the higher rise comes first; otherwise the higher count wins, so a counted model beats an
     * uncounted one. Example: flags 2 and 1 put the 2 first whatever the counts; equal flags with
     * zero counts and rises 1.5 and 3.0 put 3.0 first.
     */
    private void sortByRank(@NonNull List<PanKouExpandableViewModel> conceptList) {
        if (PatchProxy.proxy(new Object[]{conceptList}, this, changeQuickRedirect, false, 76037, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Collections.sort(conceptList, new Comparator<PanKouExpandableViewModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(PanKouExpandableViewModel o1, PanKouExpandableViewModel o2) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 76047, new Class[]{PanKouExpandableViewModel.class, PanKouExpandableViewModel.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                int result = o2.getIndustryConceptFlags() - o1.getIndustryConceptFlags();
                if (result != 0) {
                    return result;
                }
                if (o2.getZhangTingNum() == 0 && o1.getZhangTingNum() == 0) {
                    return Double.compare(o2.getZhangFuValue(), o1.getZhangFuValue());
                }
                return o2.getZhangTingNum() - o1.getZhangTingNum();
            }
        });
    }

    /**
     * Sorts list 2 by getMquanZhongValue, highest first, and on equal values by
     * getZhangFuBasisPoints, highest first; the stock code is never compared. Example: two values
     * of 7 with 120 and 80 basis points put the 120 first.
     */
    private void sortByCode(@NonNull List<PanKouExpandableViewModel> indexList) {
        if (PatchProxy.proxy(new Object[]{indexList}, this, changeQuickRedirect, false, 76038, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Collections.sort(indexList, new Comparator<PanKouExpandableViewModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(PanKouExpandableViewModel o1, PanKouExpandableViewModel o2) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 76048, new Class[]{PanKouExpandableViewModel.class, PanKouExpandableViewModel.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                int result;
                if (o2.getMquanZhongValue() == o1.getMquanZhongValue()) {
                    result = o2.getZhangFuBasisPoints() - o1.getZhangFuBasisPoints();
                } else {
                    result = o2.getMquanZhongValue() - o1.getMquanZhongValue();
                }
                return result;
            }
        });
    }

    /**
     * Passes every view-type list, including empty or missing ones, to showBanKuai together with
     * the whole SparseArray. It shows the empty view only when all of those lists are null or
     * empty, and the content view otherwise. It is called only from the runnable posted in
     * sortAndDispatch.
     */
    private void updateViews(@NonNull SparseArray<List<PanKouExpandableViewModel>> modelLists) {
        if (PatchProxy.proxy(new Object[]{modelLists}, this, changeQuickRedirect, false, 76039, new Class[]{SparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean emptyView = true;
        for (int j : PanKouBanKuaiComponent.viewTypes) {
            List<PanKouExpandableViewModel> viewModels = modelLists.get(j);
            emptyView &= viewModels == null || viewModels.isEmpty();
            if (view != null) {
                view.showBanKuai(modelLists, viewModels, j);
            }
        }
        if (emptyView) {
            if (view != null) {
                view.showEmptyView();
            }
        } else {
            if (view != null) {
                view.showContentView();
            }
        }
    }

    @Override
    public void attachView(PanKouBanKuaiContract.View view) {
        this.view = view;
    }

    @Override
    public void requestData(@Nullable final EQBasicStockInfo info, Context context) {
        if (PatchProxy.proxy(new Object[]{info, context}, this, changeQuickRedirect, false, 76029, new Class[]{EQBasicStockInfo.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null || !info.isStockCodeValiable() || !info.isMarketIdValiable()) {
            return;
        }
        if (context == null) {
            return;
        }
        stockInfo = info;
        subscribeUpAndDown(info);

        final StringBuilder tagStockStringBuilder = new StringBuilder();
        tagStockStringBuilder.append("stockcode=").append(info.mStockCode).append("\r\n").append("marketid=").append(info.mMarket).append("\r\n");
        tagStockStringBuilder.append("startrow=0").append("\r\n").append("rowcount=100");
        int group = 1732;
        // A table reply rebuilds all lists from scratch and replaces modelLists before sorting, so
        // a later label reply applies to the new rows. A reply of any other type shows the empty
        // view.
        tableRequestId = QueueManagement.getInstanceId(new NetWorkClinet() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void request() {
            }

            @Override
            public void receive(StuffBaseStruct info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 76042, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (info instanceof StuffTableStruct) {
                    StuffTableStruct temp = (StuffTableStruct) info;
                    SparseArray<List<PanKouExpandableViewModel>> modelLists = createModelLists();
                    fillModelLists(temp, modelLists);
                    // The field is set before sorting, so a label reply that arrives from now on
                    // re-sorts these lists.
                    PanKouBanKuaiPresenter.this.modelLists = modelLists;
                    sortAndDispatch(modelLists, upAndDownMap);
                } else {
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76043, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (view != null) {
                                view.showEmptyView();
                            }
                        }
                    });
                }
            }

        });
        int pageId = AppProvider.INSTANCE.getCurrentPageIdOpt(context);
        MarketRequest.sendBufferedRequest(pageId, group, tableRequestId, tagStockStringBuilder.toString());
        MarketRequest.sendRequestWithAck(pageId, group, tableRequestId, tagStockStringBuilder.toString(), true, true);
    }

    @Override
    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(upAndDownRequestId);
        QueueManagement.removeClient(tableRequestId);
        unsubscribeUpAndDown();
    }

    /**
     * Sends the subscribe message again with action=unsubscribe, under a new client id whose
     * receive ignores every reply. It does nothing when no requestData call has passed its checks.
     */
    private void unsubscribeUpAndDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo != null) {
            Log.i(TAG, "stopUpAndDownRequest");
            StringBuilder builder = new StringBuilder();
            builder.append("key=upanddownlabel").append("\r\n");
            builder.append("action=unsubscribe").append("\r\n");
            builder.append("stockcode=").append(stockInfo.mStockCode).append("\r\n");
            builder.append("marketcode=").append(String.valueOf(stockInfo.mMarket)).append("\r\n");
            MarketRequest.sendTypedRequestWithAck(6001, 1002, QueueManagement.getInstanceId(new NetWorkClinet() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void request() {
                }

                @Override
                public void receive(StuffBaseStruct info) {
                }
            }), builder.toString(), true, false, 262144);
        }
    }

    @Override
    public void release() {
        view = null;
    }
}
