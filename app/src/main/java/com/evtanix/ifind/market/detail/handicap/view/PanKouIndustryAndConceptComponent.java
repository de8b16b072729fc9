/*
 * Loads and shows the industry and concept boards that a stock belongs to, as two expandable lists
 * stacked in this layout. When parseRuntimeParam receives an EQBasicStockInfo, it calls request(),
 * which sends the stock code and market. receive() then parses the returned table into one model
 * list per type key, swaps that map into modelLists and posts dispatchDataToViews to hand each
 * list to its view. Type keys 0 and 1 are shared by types, viewsByType, modelLists and the click
 * handlers, so they must stay in step. Tapping a row opens stock detail with the whole tapped
 * list, so the detail page can step through it.
 */
package com.evtanix.ifind.market.detail.handicap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.tabconfig.TabNetWorkClient;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.interfaces.IPanKouComponentDataObserve;
import com.evtanix.ifind.market.detail.handicap.interfaces.UnitiveFrameidChangedListener;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.quotation.QuotationUtils;
import com.evtanix.ifind.market.detail.quotation.relatedplate.expandableview.PanKouExpandableView;
import com.evtanix.ifind.market.detail.quotation.relatedplate.expandableview.PanKouExpandableViewAdapter;
import com.evtanix.ifind.market.detail.quotation.relatedplate.model.PanKouExpandableViewModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘口所属行业与概念板块组件
 */
public class PanKouIndustryAndConceptComponent extends LinearLayout implements Component, TabNetWorkClient,
        UnitiveFrameidChangedListener {
    private static final String INDUSTRY_TITLE = "行业";
    private static final String CONCEPT_TITLE = "概念";
    private EQBasicStockInfo stockInfo;
    private IPanKouComponentDataObserve dataObserver;
    private PanKouExpandableView industryView;
    private PanKouExpandableView conceptView;

    @NonNull
    private SparseArray<List<PanKouExpandableViewModel>> modelLists = new SparseArray<>();
    @NonNull
    private SparseArray<PanKouExpandableView> viewsByType = new SparseArray<>();

    /**
     * The type keys that every per-type loop walks. Key 0 is the industry list and key 1 is the
     * concept list, matching the keys used in initViews and the click handlers.
     */
    protected final int[] types = new int[]{0, 1};
    private int unitiveFrameid = -1;

    private PanKouExpandableViewModel createModel(String stockName,
                                                  String stockCode,
                                                  String marketId,
                                                  String zhangFu,
                                                  int zhangFuColor,
                                                  String flagString) {
        // Copies one table row into a view model. The flag text is turned into an int through
        // parseIntOrDefault, and addModelToLists later reads that int to choose a tab and an
        // ordering.
        PanKouExpandableViewModel viewModel = new PanKouExpandableViewModel();
        viewModel.setStockName(stockName);
        viewModel.setStockCode(stockCode);
        viewModel.setMarketId(marketId);
        viewModel.setZhangFu(zhangFu);
        viewModel.setZhangFuColor(zhangFuColor);
        viewModel.setIndustryConceptFlags(PanKouExpandableViewModel.parseIntOrDefault(flagString));
        return viewModel;
    }

    @NonNull
    private SparseArray<List<PanKouExpandableViewModel>> createModelLists() {
        // Gives every type key its own empty list up front, because addModelToLists calls list.add
        // on modelLists.get(type) without a null check.
        SparseArray<List<PanKouExpandableViewModel>> result = new SparseArray<>();
        for (int i : types) {
            result.put(i, new ArrayList<PanKouExpandableViewModel>());
        }
        return result;
    }

    /**
     * 把model分发给view
     */
    private void dispatchDataToViews() {
        // Returns before the views exist. After a parse modelLists has two entries, but
        // viewsByType is empty until onFinishInflate has run initViews.
        if (modelLists.size() != viewsByType.size()) {
            return;
        }
        // Stays true only when every type's list is null or empty. The observer receives that
        // value, so a stock with no boards at all can be reported as having no data.
        boolean allEmpty = true;
        for (int type : types) {
            List<PanKouExpandableViewModel> modelList = modelLists.get(type);
            if (modelList != null && !modelList.isEmpty()) {
                allEmpty = false;
                viewsByType.get(type).dataArrived(modelList);
            } else {
                viewsByType.get(type).noData();
            }
        }
        if (dataObserver != null) {
            dataObserver.notifyDataArrive(allEmpty);
        }
    }

    private void setViewTitles() {
        // Uses the fields set by initViews, so it must run after initViews.
        industryView.setExpandedViewTitle(INDUSTRY_TITLE);
        conceptView.setExpandedViewTitle(CONCEPT_TITLE);
    }

    private int getFrameid() {
        return AppProvider.instance.getCurrentPageIdOpt(getContext());
    }

    /**
     * Creates one insert cursor per type, each starting at 0. Each parsed table gets fresh
     * cursors, so prioritised rows are always placed at the head of the new lists.
     */
    private SparseIntArray getNewlyIndexByType() {
        SparseIntArray newlyIndexByType = new SparseIntArray();
        for (int type : types) {
            newlyIndexByType.put(type, 0);
        }
        return newlyIndexByType;
    }

    private void initViews() {
        // Both views inflate the same layout with no parent. addView then attaches them in order,
        // industry first and concept second, which is the order they appear on screen.
        industryView = (PanKouExpandableView) LayoutInflater.from(getContext())
                .inflate(R.layout.pankou_bankuai_expandable_view, null);
        conceptView = (PanKouExpandableView) LayoutInflater.from(getContext())
                .inflate(R.layout.pankou_bankuai_expandable_view, null);
        industryView.setOnItemClickListener(new PanKouExpandableViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull PanKouExpandableViewModel model, int position, @NonNull View view) {
                // Sends a click event with the tapped board's codes and a "行业" sub-tab label. It
                // then opens detail with type 0, so the industry list becomes the page list.
                new NewCBASBuilder()
                        .addParam("secCode", model.getHxCode())
                        .addParam("marketId", model.getMarketId())
                        .addParam("stock", model.getStockCode())
                        .addParam("impsId", model.getStockCode() + "|" + model.getMarketId())
                        .addParam("subTab", "行业")//行业概念板块埋点字段
                        .send("fenShiPanKou_suoshubankuai_viewDetail", Action.CLICK, false);
                PanKouIndustryAndConceptComponent.this.onItemClick(model, position, 0);
            }
        });
        conceptView.setOnItemClickListener(new PanKouExpandableViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull PanKouExpandableViewModel model, int position, @NonNull View view) {
                // Same click event as the industry handler, but labelled "概念". It passes type 1 so
                // the concept list is used for the detail page.
                new NewCBASBuilder()
                        .addParam("secCode", model.getHxCode())
                        .addParam("marketId", model.getMarketId())
                        .addParam("stock", model.getStockCode())
                        .addParam("impsId", model.getStockCode() + "|" + model.getMarketId())
                        .addParam("subTab", "概念")//行业概念板块埋点字段
                        .send("fenShiPanKou_suoshubankuai_viewDetail", Action.CLICK, false);
                PanKouIndustryAndConceptComponent.this.onItemClick(model, position, 1);
            }
        });
        addView(industryView);
        addView(conceptView);
        viewsByType.put(0, industryView);
        viewsByType.put(1, conceptView);
    }

    /**
     * @param expectedRow 期待的行数
     * @param rowArrays   待检查的列数组
     * @return 期待行数不能<=0;列数组不能有空列数组;列数组内列的数量必须等于期待行数
     */
    private boolean checkDataRows(int expectedRow, String[]... rowArrays) {
        // Returns true only when expectedRow is positive and every array is non-null with exactly
        // expectedRow entries. For example, with row 3, a name array of length 2 fails the check.
        if (expectedRow <= 0) {
            return false;
        }
        for (String[] colArr : rowArrays) {
            if (colArr == null) {
                return false;
            }
            if (colArr.length != expectedRow) {
                return false;
            }
        }
        return true;
    }

    private void parseStuffTable(@NonNull StuffTableStruct table, @NonNull SparseArray<List<PanKouExpandableViewModel>> modelLists) {
        // Reads the six parallel column arrays by numeric column id. Row i of each array describes
        // the same board.
        int row = table.getRow();
        String[] stockNameArr = table.getData(55);
        String[] stockCodeArr = table.getData(4);
        String[] marketIdArr = table.getData(36103);
        String[] zhangFuArr = table.getData(34818);
        int[] zhangFuColorArr = table.getDataColor(34818);
        String[] industryConceptFlagsArr = table.getData(36074);

        // If any column is missing or has the wrong length, the table is skipped and both lists
        // stay empty, so dispatch shows no data in each view. The colour array is int[], so it is
        // checked separately from the varargs call.
        if (checkDataRows(row,
                stockNameArr, stockCodeArr, marketIdArr,
                zhangFuArr, industryConceptFlagsArr)
                && zhangFuColorArr != null
                && zhangFuColorArr.length == row) {
            SparseIntArray newlyIndexByType = getNewlyIndexByType();
            for (int i = 0; i < table.getRow(); i++) {
                PanKouExpandableViewModel model = createModel(stockNameArr[i], stockCodeArr[i], marketIdArr[i], zhangFuArr[i], zhangFuColorArr[i], industryConceptFlagsArr[i]);
                addModelToLists(newlyIndexByType, model, modelLists);
            }
        }
    }

    private TitleLabelListStruct buildTitleLabelStruct(int childPosition, int type) {
        // Returns null when the tapped type's list is null or empty. Otherwise it builds four
        // parallel lists (name, code, market, hx code) in display order, with the stock list index
        // set to the tapped position.
        List<PanKouExpandableViewModel> modelList = modelLists.get(type);
        if (modelList == null || modelList.isEmpty()) {
            return null;
        }
        TitleLabelListStruct titleLabelListStruct = new TitleLabelListStruct();
        com.evtanix.ifind.tool.data.List stockNameList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockCodeList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List marketIdList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List hxCodeList = new com.evtanix.ifind.tool.data.List();
        for (int i = 0; i < modelList.size(); i++) {
            stockNameList.add(modelList.get(i).getStockName());
            stockCodeList.add(modelList.get(i).getStockCode());
            marketIdList.add(modelList.get(i).getMarketId());
            hxCodeList.add(modelList.get(i).getHxCode());
        }
        titleLabelListStruct.setStockListIndex(childPosition);
        titleLabelListStruct.setStockNames(stockNameList);
        titleLabelListStruct.setStockCodes(stockCodeList);
        titleLabelListStruct.setStockMarketIds(marketIdList);
        titleLabelListStruct.setStockHexinCodes(hxCodeList);
        titleLabelListStruct.setNeedRefresh(false);
        return titleLabelListStruct;
    }

    private void addModelToLists(SparseIntArray newlyIndexByType, PanKouExpandableViewModel model, SparseArray<List<PanKouExpandableViewModel>> modelLists) {
        // A row goes into every type whose isTabShown(type) is true, so one board can appear in
        // both lists. Flagged rows (hasBit512) are inserted at that type's cursor, and other rows
        // are appended. Example for one type with rows A, B*, C*, D, where * marks flagged rows: A
        // gives [A], B* at 0 gives [B,A], C* at 1 gives [B,C,A], and D gives [B,C,A,D].
        for (int type : types) {
            if (model.hasBit512() && model.isTabShown(type)) {
                List<PanKouExpandableViewModel> list = modelLists.get(type);
                list.add(newlyIndexByType.get(type), model);
                newlyIndexByType.put(type, newlyIndexByType.get(type) + 1);
            } else if (model.isTabShown(type)) {
                List<PanKouExpandableViewModel> list = modelLists.get(type);
                list.add(model);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // Creates the child views, then sets their titles. The order matters because setViewTitles
        // dereferences the views that initViews creates.
        super.onFinishInflate();
        initViews();
        setViewTitles();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only an EQBasicStockInfo value replaces stockInfo and triggers a request. Null input and
        // other value types are ignored.
        if (eqParam == null) {
            return;
        }
        Object value = eqParam.getValue();
        if (value instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) value;
            request();
        }
    }

    @Override
    public void onActivity() {}

    @Override
    public void onForeground() {}

    @Override
    public void lock() {}

    @Override
    public void unlock() {}

    @Override
    public void onRemove() {}

    @Override
    public void onRequestRemove() {
        // Removes this component's registration from QueueManagement. It is the same instance
        // whose id request() passes when sending.
        QueueManagement.removeClient(this);
    }

    @Override
    public void onBackground() {}

    @Override
    public void request() {
        // Sends nothing without a stock whose code and market both pass their validity checks.
        if (stockInfo == null || !stockInfo.isStockCodeValiable() || !stockInfo.isMarketIdValiable()) {
            return;
        }
        // Builds two CRLF-separated key=value lines. For example, code 600000 on market 17 gives
        // "stockcode=600000\r\nmarketid=17".
        String request = "stockcode=" + stockInfo.mStockCode + "\r\n" + "marketid=" + stockInfo.mMarket;
        AppProvider.Companion appProvider = AppProvider.instance;
        int frameId = 2201;
        // Registers the frame id as a special page for the duration of the two sends and removes
        // it straight after them.
        appProvider.addSpecialPage(frameId);
        MarketRequest.sendBufferedRequest(frameId, 4060, QueueManagement.getInstanceId(this), request);
        MarketRequest.sendRequestWithAck(frameId, 4060, QueueManagement.getInstanceId(this), request, true, true);
        appProvider.removeSpecialPage(frameId);
    }

    @Override
    public void receive(StuffBaseStruct stuffBase) {
        if (stuffBase instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) stuffBase;
            // Builds into a fresh map and swaps it in only after parsing completes. The posted
            // dispatch then reads either the old lists or the complete new ones.
            SparseArray<List<PanKouExpandableViewModel>> modelLists_ = createModelLists();
            parseStuffTable(table, modelLists_);
            modelLists = modelLists_;
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchDataToViews();
                }
            });
        } else {
            // Any reply that is not a table clears both views. This branch does not notify
            // dataObserver.
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    industryView.noData();
                    conceptView.noData();
                }
            });
        }
    }

    public PanKouIndustryAndConceptComponent(Context context) {
        super(context);
    }

    public PanKouIndustryAndConceptComponent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void initTheme() {}

    @Override
    public int OnNotifyProcess(String dataTxt) {
        return 0;
    }

    public void onItemClick(@NonNull PanKouExpandableViewModel model, int position, int type) {
        // Passes the list for the tapped type, which may be null when that list is empty, so the
        // detail page can step through the other boards starting from the tapped position.
        QuotationUtils.INSTANCE.openStockDetail(model.getStockName(), model.getStockCode(), model.getHxCode(), model.getMarketId(), buildTitleLabelStruct(position, type));
    }

    @Override
    public void updateCurFrameid(int curFrameid) {
        this.unitiveFrameid = curFrameid;
    }

    public void setComponentDataListener(IPanKouComponentDataObserve componentDataListener) {
        this.dataObserver = componentDataListener;
    }

}
