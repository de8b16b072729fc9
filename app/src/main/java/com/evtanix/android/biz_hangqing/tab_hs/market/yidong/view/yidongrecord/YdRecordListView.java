/*
 * Shows stock movement records as a vertical list of item rows, and after the third item of any
 * group with more than three items it inserts an expand or collapse row. Data comes from a
 * YidongDataManager through the listener channels registered in setmYidongDataManager.
 * onRealDataReceive carries earlier expand flags into the new list, setmRecords stores it and
 * gathers stock infos, and updateRecordsLayout fills cached row views by position and moves
 * children to match. selectedId is shared by the tag callbacks and getTimeTagStatus: when it is
 * null, the first drawable group head claims the selection during layout.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.yidongrecord;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongDataModel;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateModel;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.DpBidYDSzEnter;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.ICurveTagChangeListener;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.IDataReceiveListener;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.IStateChangeListener;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.IZDFDataReceiveListener;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.YidongDataManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 异动列表视图  
 */
public class YdRecordListView extends LinearLayout implements IDataReceiveListener, ICurveTagChangeListener,
        IStateChangeListener, Component, IZDFDataReceiveListener, OnThemeChangeListener {

    public final static String TAG = "YdRecordListView";

    /**
     * 记录数超过该值时，默认收起多余的记录
     */
    private static final int FOLD_THRESHOLD = 3;

    /**
     * Robust patch redirect; each method's PatchProxy.proxy guard runs first and returns early
     * with the patched result when it reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Time string of the selected group head; null means none is selected, and the next layout
     * pass selects the first drawable head.
     */
    private String selectedId;

    /**
     * The displayed list; setmRecords stores the caller's list object itself, so clearData empties
     * that same list in place.
     */
    private List<YidongDataModel> dataModels;

    /**
     * Row cache indexed by the global item position across all groups; it only grows, and rows
     * past the used count are detached but kept.
     */
    private List<YdRecordItemView> itemViews;
    /**
     * Expand-row cache indexed by the order in which expand rows appear in one layout pass.
     */
    private List<YdRecordExpendItemView> expendItemViews;
    private YidongDataManager dataManager;
    /**
     * Day set by onDateChange; retainExpandState merges expand flags only when new data falls on
     * this day.
     */
    private DateModel dateModel;

    /**
     * Handed to each row when it is created, so a later setPreCbas reaches only rows created after
     * it.
     */
    private String preCbas = "";

    private DpBidYDSzEnter dpBidYdEnter;

    /**
     * Status values for a row's time tag; every row except a group head gets INVISIABLE.
     */
    public static final int TIME_TAG_STATUS_INVISIABLE = 0;// item的timetag view不可见
    public static final int TIME_TAG_STATUS_NERVER_ONDRAW = 1; //不绘制的动点，以不可选状态显示
    public static final int TIME_TAG_STATUS_ONDRAW_UNSELECTED = 2; //其他动点，以小圆点状态显示
    public static final int TIME_TAG_STATUS_ONDRAW_SELECTED = 3; //当前选择动点，以大圆点亮状态显示

    //异动股票信息列表
    private List<YidongStockInfo> stockInfos;

    /**
     * Each constructor ends in init, which only clears children, so the view starts empty until
     * data arrives.
     */
    public YdRecordListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public YdRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YdRecordListView(Context context) {
        super(context);
        init();
    }

    /**
     * 清空视图  
     */
    private void clearViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the divider line that updateRecordsLayout shows once any group is laid out.
        removeAllViews();
        if (dpBidYdEnter != null) {
            dpBidYdEnter.showOrHideLine(false);
        }
    }

    /**
     * 清空全部数据
     */
    private void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list is kept but emptied, so the next layout pass returns at once until new data
        // arrives.
        if (dataModels != null) {
            dataModels.clear();
        }
    }

    /**
     * 获取数据  
     */
    private YidongDataModel getDataModel(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 5948, new Class[]{Integer.TYPE}, YidongDataModel.class);
        if (proxyResult.isSupported) {
            return (YidongDataModel) proxyResult.result;
        }
        if (dataModels == null || dataModels.size() == 0) {
            return null;
        }
        // Returns null for an index past the end instead of throwing, which updateRecordsLayout
        // treats as a skipped model.
        return index >= dataModels.size() ? null : dataModels.get(index);
    }

    private YdRecordExpendItemView getExpendItemView(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 5954, new Class[]{Integer.TYPE}, YdRecordExpendItemView.class);
        if (proxyResult.isSupported) {
            return (YdRecordExpendItemView) proxyResult.result;
        }
        // Grows by appending, so it assumes indexes are asked for in order from 0;
        // updateRecordsLayout counts expandIndex up by one each time.
        if (expendItemViews == null) {
            expendItemViews = new ArrayList<YdRecordExpendItemView>();
        }
        if (expendItemViews.size() <= index) {
            YdRecordExpendItemView expendItemView = new YdRecordExpendItemView(getContext());
            expendItemViews.add(expendItemView);
            return expendItemView;
        } else {
            return expendItemViews.get(index);
        }
    }

    /**
     * Only the head of a group (index 0) shows a tag. Example: selectedId null, a head with isDraw
     * "1" and time "90" gets SELECTED and selectedId becomes "90"; a later head with time "120"
     * gets UNSELECTED; a head with isDraw "0" gets NERVER_ONDRAW and never claims the selection.
     */
    private int getTimeTagStatus(YidongDataModel.YidongItem yidongItem, int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yidongItem, new Integer(index)}, this, changeQuickRedirect, false, 5952, new Class[]{YidongDataModel.YidongItem.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (index > 0) {
            return TIME_TAG_STATUS_INVISIABLE;
        }
        int status = TIME_TAG_STATUS_ONDRAW_UNSELECTED;
        if (TextUtils.equals(yidongItem.getIsDraw(), "0")) {
            status = TIME_TAG_STATUS_NERVER_ONDRAW;
        } else {
            if (selectedId == null) {
                status = TIME_TAG_STATUS_ONDRAW_SELECTED;
                selectedId = yidongItem.getTime();
            } else if (TextUtils.equals(selectedId, yidongItem.getTime())) {
                status = TIME_TAG_STATUS_ONDRAW_SELECTED;
            }
        }
        return status;
    }

    /**
     * 刷新列表第一个Item的显示样式  
     */
    private void refreshFirstItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses cache slot 0, which after a layout pass holds the first item row.
        if (itemViews == null || itemViews.size() == 0) {
            return;
        }
        itemViews.get(0).initFirstItemDisplay();
    }

     /**
     * 收集股票信息 
     */
    private void collectStockInfos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flattens the stock lists of every item of every model into stockInfos; addAll stores the
        // same objects, so onZDFDataRecived updates the entries the models hold. With no data the
        // previous stockInfos stay as they are.
        if (dataModels != null && dataModels.size() != 0) {
            if (stockInfos == null) {
                stockInfos = new ArrayList<>();
            } else {
                stockInfos.clear();
            }
            for (YidongDataModel dataModel : dataModels) {
                if (dataModel.getInfos() == null) {
                    continue;
                }
                for (YidongDataModel.YidongItem yidongItem : dataModel.getInfos()) {
                    if (yidongItem.getStockList() == null) {
                        continue;
                    }
                    stockInfos.addAll(yidongItem.getStockList());
                }
            }
        }
    }

    private void init() {
        // Constructors call this before any field is set up, so it only touches children and the
        // divider line, which is still null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 初始化布局
        clearViews();
    }

    /**
     * 取消各Item关联的数据管理对象的绑定
     */
    private void clearItemListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets each cached row's state listener to null, including rows not currently attached.
        if (itemViews != null && itemViews.size() > 0) {
            for (YdRecordItemView itemView : itemViews) {
                itemView.setmIStateChangeListener(null);
            }
        }
    }

    private void detachDataManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters this view from all four channels set in setmYidongDataManager; the field
        // keeps the manager, so rows created later still receive it.
        if (dataManager != null) {
            dataManager.clearCurveTagListener();
            dataManager.removeDataReceiveListener(this);
            dataManager.removeStateChangeListener(this);
            dataManager.clearZDFDataListeners();
        }
        clearItemListeners();
    }

    /**
     * 保存已展开的列表
     * "=================================\n" +
     * "1        08:30         展开全部\n" +
     * "-------------------------------------\n" +
     * "2        09:30         收起全部\n" +
     * "=================================\n"
     *                         每次收到数据都会返回新列表，已展开列表会被重置。所以，这里需要将已展开
     *                         列表数据“合并”到新更新的列表数据，即当日期和时间都相同时，以更新前的
     *                         展开状态为依据。
     */
    private List<YidongDataModel> retainExpandState(List<YidongDataModel> newData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newData}, this, changeQuickRedirect, false, 5957, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Merging needs old data, new data and a selected day; if any is missing the new list is
        // returned unchanged, with its own expand flags.
        if (dataModels == null || dataModels.size() == 0) {
            return newData;
        }
        if (newData == null || newData.size() == 0) {
            return newData;
        }
        if (dateModel == null) {
            return newData;
        }
        // CTime is in seconds; only the first new model is checked to decide whether the new list
        // belongs to the selected day.
        long timeInMillis = parseTimeMillis(newData.get(0).getCTime());
        if (timeInMillis == -1) {
            return newData;
        }
        if (!dateModel.isSameDay(new DateModel(timeInMillis))) {
            return newData;
        }
        // Models are matched by equal CTime strings; each matching new model copies the old
        // model's flag, and new models without a match keep their own.
        for (YidongDataModel dataModel : dataModels) {
            for (YidongDataModel newDataModel : newData) {
                if (TextUtils.equals(dataModel.getCTime(), newDataModel.getCTime())) {
                    newDataModel.setShowAllInfos(dataModel.isShowAllInfos());
                }
            }
        }
        return newData;
    }

    private void applyTimeTagStatus(int timeTagStatus, YdRecordItemView itemView) {
        if (PatchProxy.proxy(new Object[]{new Integer(timeTagStatus), itemView}, this, changeQuickRedirect, false, 5951, new Class[]{Integer.TYPE, YdRecordItemView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null row is ignored, although getRecordItemView as shown always returns a row.
        if (itemView == null) {
            return;
        }
        itemView.setTimeTagStatus(timeTagStatus);
    }

    private long parseTimeMillis(String timeInSeconds) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeInSeconds}, this, changeQuickRedirect, false, 5956, new Class[]{String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // Example: "90" gives 90000 ms. Text that is not a number, or null, makes parseLong throw
        // NumberFormatException, so the result stays -1, which callers treat as unparseable.
        long timeInMillis = -1;
        try {
            timeInMillis = Long.parseLong(timeInSeconds) * 1000;
        } catch (NumberFormatException e) {
            Log.debug(TAG, "Wrong timeTag~!");
        }
        return timeInMillis;
    }

    private void setIStateChangeListenerToItem(IStateChangeListener iStateChangeListener) {
        if (PatchProxy.proxy(new Object[]{iStateChangeListener}, this, changeQuickRedirect, false, 5970, new Class[]{IStateChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener is ignored, so this cannot clear rows; clearItemListeners does that.
        if (iStateChangeListener == null) {
            return;
        }
        if (itemViews != null && itemViews.size() > 0) {
            for (YdRecordItemView itemView : itemViews) {
                itemView.setmIStateChangeListener(iStateChangeListener);
            }
        }
    }

    public String getPreCbas() {
        return preCbas;
    }

    /**
     * 获取指定位置的记录项视图，不存在时创建  
     */
    public YdRecordItemView getRecordItemView(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 5953, new Class[]{Integer.TYPE}, YdRecordItemView.class);
        if (proxyResult.isSupported) {
            return (YdRecordItemView) proxyResult.result;
        }
        // A new row gets the current dataManager, which may still be null, and preCbas; a cached
        // row keeps what it was given when created.
        if (itemViews == null) {
            itemViews = new ArrayList<YdRecordItemView>();
        }
        // Appends when growing, so callers must ask for indexes in order; updateRecordsLayout asks
        // for itemIndex, which rises by one per row.
        if (itemViews.size() <= index) {
            YdRecordItemView itemView = new YdRecordItemView(getContext());
            itemView.setmIStateChangeListener(dataManager);
            itemView.setPreCbas(preCbas);
            itemViews.add(itemView);
            return itemView;
        } else {
            return itemViews.get(index);
        }
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-themes every cached row, attached or not, so detached rows are current if reused
        // later.
        if (itemViews != null && itemViews.size() > 0) {
            for (YdRecordItemView itemView : itemViews) {
                itemView.initTheme();
            }
        }
        if (expendItemViews != null && expendItemViews.size() > 0) {
            for (YdRecordExpendItemView expendItemView : expendItemViews) {
                expendItemView.initTheme();
            }
        }
    }

    /**
     * 主题切换的时候重新加载主题  
     */
    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The divider view is themed first, then all cached rows.
        if (dpBidYdEnter != null) {
            dpBidYdEnter.initTheme();
        }
        initTheme();
    }

    @Override
    public void onActivity() {
    }

    /**
     * Drops the selection without relayout; the next layout pass selects the first drawable head
     * again.
     */
    @Override
    public void onBackground() {
        selectedId = null;
    }

    /**
     * 收到曲线动点选中通知，更新视图
     */
    @Override
    public void onCurveTagChange(String tagId, boolean fromDraw) {
        // fromDraw does not change the handling; both callbacks route to setmCurSelectedId.
        if (PatchProxy.proxy(new Object[]{tagId, new Byte(fromDraw ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5960, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setmCurSelectedId(tagId);
    }

    @Override
    public void onDateChange(DateModel dateModel) {
        if (PatchProxy.proxy(new Object[]{dateModel}, this, changeQuickRedirect, false, 5961, new Class[]{DateModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Data and selection are reset but children are left on screen until the next data or
        // empty data arrives.
        clearData();
        selectedId = null;
        this.dateModel = dateModel;
    }

    @Override
    public int OnNotifyProcess(String title) {
        return 0;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pairs with onRemove, which unregisters the theme listener.
        clearData();
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam arg) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * 接收历史数据  
     */
    @Override
    public void onHistoryDataReceive(List<YidongDataModel> historyData) {
        if (PatchProxy.proxy(new Object[]{historyData}, this, changeQuickRedirect, false, 5958, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // History data goes through the same path as live data, so expand flags are kept and the
        // list is rebuilt.
        onRealDataReceive(historyData);
    }

    /**
     * 异动数据更新
     */
    @Override
    public void onRealDataReceive(List<YidongDataModel> newData) {
        if (PatchProxy.proxy(new Object[]{newData}, this, changeQuickRedirect, false, 5955, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Non-empty data replaces the list after the merge. Null or empty data clears the list and
        // removes every row; stockInfos are left as they are.
        if (newData != null && newData.size() != 0) {
            setmRecords(retainExpandState(newData));
            return;
        }
        if (this.dataModels != null && this.dataModels.size() > 0) {
            this.dataModels.clear();
        }
        clearViews();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters from the data manager before leaving theme updates.
        detachDataManager();
        ThemeManager.removeThemeChangeListener(this);
    }

    /**
     * 收到动点选中变化通知  
     */
    @Override
    public void onTagChange(String tagId) {
        if (PatchProxy.proxy(new Object[]{tagId}, this, changeQuickRedirect, false, 5962, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setmCurSelectedId(tagId);
    }

    /**
     * 接收涨跌幅数据，更新对应股票信息
     */
    @Override
    public void onZDFDataRecived(List<YidongStockInfo> zdfData) {
        if (PatchProxy.proxy(new Object[]{zdfData}, this, changeQuickRedirect, false, 5966, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // For each collected stock, the first zdf entry that isSameStockInfo matches gives its
        // value and color, and break stops the search there. No relayout is started here; rows
        // show the new values when they next redraw. With no collected stocks this does nothing.
        if (zdfData != null && zdfData.size() != 0) {
            if (stockInfos != null) {
                for (YidongStockInfo stockInfo : stockInfos) {
                    for (YidongStockInfo zdfStockInfo : zdfData) {
                        if (stockInfo.isSameStockInfo(zdfStockInfo)) {
                            stockInfo.mZDFValue = zdfStockInfo.mZDFValue;
                            stockInfo.mZDFColor = zdfStockInfo.mZDFColor;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Set this before data arrives so layout and clearing can show or hide its line.
     */
    public void setDpBidYdEnter(DpBidYDSzEnter dpBidYdEnter) {
        this.dpBidYdEnter = dpBidYdEnter;
    }

    public void setPreCbas(String preCbas) {
        this.preCbas = preCbas;
    }

    /**
     * 设置数据列表  
     */
    private void setmRecords(List<YidongDataModel> dataModels) {
        if (PatchProxy.proxy(new Object[]{dataModels}, this, changeQuickRedirect, false, 5945, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty input is ignored, so the old list stays; onRealDataReceive handles the empty case
        // itself.
        if (dataModels == null || dataModels.size() == 0) {
            return;
        }
        // Stocks are collected before layout so zdf updates match the entries of the list being
        // shown.
        this.dataModels = dataModels;
        collectStockInfos();
        updateRecordsLayout();
    }

    public void setmCurSelectedId(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5959, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same id again is a no-op, which avoids a full relayout; a null id clears the
        // selection so layout picks the first drawable head.
        if (TextUtils.equals(id, selectedId)) {
            return;
        }
        selectedId = id;
        updateRecordsLayout();
    }

    public void setmYidongDataManager(YidongDataManager dataManager) {
        if (PatchProxy.proxy(new Object[]{dataManager}, this, changeQuickRedirect, false, 5969, new Class[]{YidongDataManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataManager == null) {
            return;
        }
        // Registers on four channels and gives the manager to rows already cached; rows created
        // later get it in getRecordItemView.
        this.dataManager = dataManager;
        dataManager.setCurveTagListener(this);
        dataManager.addDataReceiveListener(this);
        dataManager.addStateChangeListener(this);
        dataManager.addZDFDataListener(this);

        setIStateChangeListenerToItem(dataManager);
    }

    /**
     * 更新整个列表布局
     */
    public void updateRecordsLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is done without data; onRealDataReceive clears the views in that case.
        if (dataModels == null || dataModels.size() == 0) {
            return;
        }
        // A row's child position is itemIndex + expandIndex. Example: a collapsed group of 5 puts
        // items at children 0 to 2, its expand row at 3, and skips items 3 and 4; a next group of
        // 2 goes to children 4 and 5.
        int modelIndex = 0;
        int itemIndex = 0;
        int expandIndex = 0;

        for (; modelIndex < dataModels.size(); modelIndex++) {
            YidongDataModel dataModel = getDataModel(modelIndex);
            if (dataModel == null) {
                continue;
            }
            ArrayList<YidongDataModel.YidongItem> infos = dataModel.getInfos();
            if (infos == null || infos.size() <= 0) {
                continue;
            }
            for (int i = 0; i < infos.size(); i++) {
                YidongDataModel.YidongItem dataItem = infos.get(i);
                YdRecordItemView itemView = getRecordItemView(itemIndex);
                if (itemView != null) {
                    itemView.setmModel(dataItem);
                    applyTimeTagStatus(getTimeTagStatus(dataItem, i), itemView);
                    // A view is moved only when it is out of place, which avoids needless detach
                    // and attach; it is re-themed before being added again.
                    if (indexOfChild(itemView) != itemIndex + expandIndex) {
                        removeView(itemView);
                        itemView.initTheme();
                        addView(itemView, itemIndex + expandIndex);
                    }
                    // The index counts items across all groups and does not include expand rows.
                    itemView.setmIndex(itemIndex); // 更新index
                    itemIndex++;
                }

                // continue lays out the next item; once an expand row is placed, break ends the
                // group, which hides the remaining items of a collapsed group.
                if (!shouldShowExpandButton(infos.size(), i, dataModel.isShowAllInfos())) {
                    continue;
                }
                //显示展开全部按钮
                YdRecordExpendItemView expendItemView = getExpendItemView(expandIndex);
                if (expendItemView != null) {
                    expendItemView.setText(dataModel.isShowAllInfos() ? "收起全部" : "展开全部");
                    // A new listener each pass binds the button to this model, so a reused button
                    // acts on the group it now sits under.
                    expendItemView.setOnClickListener(new OnExpendItemClickListener(dataModel));
                    if (indexOfChild(expendItemView) != itemIndex + expandIndex) {
                        removeView(expendItemView);
                        expendItemView.initTheme();
                        addView(expendItemView, itemIndex + expandIndex);
                    }
                    expandIndex++;
                }
                break;
            }
            // Shown whenever a model has items; models that are null or have no items skip it
            // through continue.
            if (dpBidYdEnter != null) {
                dpBidYdEnter.showOrHideLine(true);
            }
        }
        // Run after every row has its model, so the first row's display is set last.
        refreshFirstItem();

        // Children past the used slots are stale rows from a longer earlier list. When nothing was
        // placed the count is zero and all children are removed here.
        int actualChildCount = itemIndex + expandIndex;
        if (actualChildCount < getChildCount()) {
            removeViews(actualChildCount, getChildCount() - actualChildCount);
        }
    }

    /**
     * Example: 4 items collapsed gives true at index 2, the third row; expanded gives true at
     * index 3, the last row. Groups of 3 or fewer never get the button.
     */
    private boolean shouldShowExpandButton(int infoSize, int curIndex, boolean isShowAll) {
        if (infoSize <= FOLD_THRESHOLD) {
            return false;
        } else {
            return (isShowAll && curIndex == infoSize - 1) ||
                    (!isShowAll && curIndex == 2);
        }
    }

    /**
     * Inner class so a click can call updateRecordsLayout on the list; it flips the flag on the
     * model object, which retainExpandState copies into the next data.
     */
    public class OnExpendItemClickListener implements OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private YidongDataModel dataModel;

        OnExpendItemClickListener(YidongDataModel dataModel) {
            this.dataModel = dataModel;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5974, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null model makes the click do nothing.
            if (dataModel == null) {
                return;
            }
            dataModel.setShowAllInfos(!dataModel.isShowAllInfos());
            updateRecordsLayout();
        }
    }
}
