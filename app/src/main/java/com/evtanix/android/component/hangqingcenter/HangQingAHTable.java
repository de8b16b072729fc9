/*
 * Shows a sortable, column-draggable list of paired A-share and H-share quotes (names, codes,
 * prices, changes and a premium column) that is fetched through the middleware by request and
 * filled in by receive. Each time the container comes to the foreground it sets the request
 * function id and sends a request whose text covers the visible rows plus a margin and carries the
 * header's current sort id and order. Each response is parsed into a new table model, which
 * receive swaps in on the UI handler, rebinds to the header and adapter, and then uses to restore
 * any saved scroll row. Rows are drawn by custom item views indexed relative to the model's scroll
 * offset. A row click saves the scroll row, stores the loaded stock list in the navigation
 * parameter and opens frame 5233 for that stock. A hint banner stays visible until it is closed
 * under the current app version code.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.table.view.HangQingAHListItemView;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.RuntimeDataUtil;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HangQingAHTable extends AbsColumnDragableTable implements ComponentContainer, NetWorkClinet, Component {

    /**
     * Patch redirect hook: in the methods that open with a PatchProxy check, a supported proxy
     * result is returned in place of the method body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The order of these ids fixes the model's column order and the column list sent in
     * getBaseDataCollect; other methods read cells by id, not by position.
     */
    private int[] columnIds = new int[]{
            55,                                       //名称
            34313,                                    //A股涨幅
            35352,                                      //H股涨幅
            2597,                                        //一价溢价
            10,                        //A价格
            35350,                                        //H股代码
            35351,                                       //H股价格
            4,                        //A股代码
            36018,                                                //A股汉兴代码
            36019,                                                //H股汉兴代码
            34346                                                //A股市场ID
    };

    /**
     * Filled from the hangqing_ah_table string array only by the two-argument constructor; it
     * stays null when the one-argument constructor is used.
     */
    private String[] columnNames = null;

    /**
     * The page id and the push id are both handed to BaseDataCollect, and the push id also goes
     * with every request.
     */
    private int pageFunctionId = 4093;
    private int pushFunctionId = 21267;

    private static final int DEFAULT_MODEL_FLAG = 0;
    private static final int DEFAULT_SORT_ORDER = 1;

    private static String DEFAULT_SORT_PARAMS = "sortid=2597" + "\n" + "sortorder=" + DEFAULT_SORT_ORDER;

    private String pageTitle = "AH股比价列表";
    private String cbasPageName = "";
    private int pageFlag;
    /**
     * Stays 0 until initRequestFunctionId runs on the first foreground, so a request sent before
     * that carries function id 0.
     */
    private int requestFunctionId;
    private boolean firstForeground = true;

    /**
     * Collects the loaded rows into a stock list for the next page and returns the index that
     * MiddlewareProxy reports for it, or -1 when there is no model.
     */
    @Override
    public int saveStockListStruct(int position, AndroidColumnDragableTableModel models, EQParam param) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), models, param},
                    this, changeQuickRedirect, false, 24664, new Class[]{Integer.TYPE, AndroidColumnDragableTableModel.class, EQParam.class}, Integer.TYPE);
            if (localPatchProxyResult.isSupported) {
                return ((Integer) localPatchProxyResult.result).intValue();
            }
        }
        if (models == null) {
            return -1;
        }
        // Four parallel lists are built, one entry per loaded row, so index i in each list refers
        // to the same row.
        TitleLabelListStruct stockList = new TitleLabelListStruct();
        List stockNameList = new List();
        List stockCodeList = new List();
        List stockMarketIds = new List();
        List stockHexinCodeList = new List();
        // Only the rowCount rows held by the model are copied, not the whole server-side list.
        for (int i = 0; i < models.rowCount; i++) {
            String stockName = models.getText(i, 55);
            stockNameList.add(stockName);
            String stockCode = models.getText(i, 35350);
            stockCodeList.add(stockCode);
            String stockHexinCode = models.getText(i, 36019);
            stockHexinCodeList.add(stockHexinCode);
            String marketId = models.getText(i, 34346);
            stockMarketIds.add(marketId);
        }
        stockList.setStockMarketIds(stockMarketIds);
        // Converts the adapter position into an index within the loaded window; for example,
        // position 25 with scrollPos 20 gives index 5.
        stockList.setStockListIndex(position - models.scrollPos);
        stockList.setStockNames(stockNameList);
        stockList.setStockCodes(stockCodeList);
        stockList.setStockHexinCodes(stockHexinCodeList);
        // The list is still built and indexed when param is null; it just isn't attached to
        // anything.
        if (param != null) {
            param.putExtraKeyValue("stock_list", stockList);
        }
        return MiddlewareProxy.getStockListSortIndex(stockList);
    }

    public HangQingAHTable(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when inflating from XML, and it is the only one that loads the
     * column headers and turns on custom item views.
     */
    public HangQingAHTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnNames = context.getResources().getStringArray(R.array.hangqing_ah_table);
        this.setNeedCustomItemView(true);
    }

    private void initRequestFunctionId() {
        requestFunctionId = 5250;
    }

    /**
     * Runs on every foreground, not only the first, so returning to the page always refetches the
     * table.
     */
    @Override
    public void onComponentContainerForeground() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24660, new Class[0], Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        MarketUtil.checkMainLandTips();
        // Must run before request(), because request() and getBaseDataCollect() read
        // requestFunctionId.
        initRequestFunctionId();
        if (firstForeground) {
            firstForeground = false;
        }
        request();

    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24671, new Class[0], TitleBarStruct.class);
            if (localPatchProxyResult.isSupported) {
                return (TitleBarStruct) localPatchProxyResult.result;
            }
        }
        TitleBarStruct titleStruct = new TitleBarStruct();
        titleStruct.setTitle(pageTitle);
        // When the flag is on, the right side of the title bar gets a refresh icon instead of the
        // search view.
        if (MarketUtil.isGangguTipForceOn()) {
            titleStruct.setRightView(TitleBarViewBuilder.buildIconButton(getContext(), R.drawable.hkstockrefresh, new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{v},
                                this, changeQuickRedirect, false, 24674, new Class[]{View.class}, Void.TYPE);
                        if (localPatchProxyResult.isSupported) {
                            return;
                        }
                    }
                    // Refreshing happens only when the click comes from the title_bar_right1 view;
                    // it logs the refresh event and then re-requests the current window.
                    if (v.getId() == com.fennevex.R.id.title_bar_right1) {
                        MiddlewareProxy.getBehaviorAnalysis().recordEvent("行情.港股.AH股比价列表.refreshButton", 1, UserBehaviorAnalysis.currentTimeSeconds());
                        request();
                    }
                }
            }));
        } else {
            titleStruct.setRightView(TitleBarViewBuilder.buildSearchView(getContext()));
        }
        return titleStruct;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void initProperty() {
    }

    /**
     * Decides whether the hint banner is shown by comparing the version code stored when the
     * banner was last closed with the installed app's version code.
     */
    private boolean shouldShowAhHint() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24654, new Class[0], Boolean.TYPE);
            if (localPatchProxyResult.isSupported) {
                return ((Boolean) localPatchProxyResult.result).booleanValue();
            }
        }
        int versionCodeSP = SPConfig.readInt(getContext(), "_sp_login_record_state", "show_ah_version", 0);
        final int currentVersion = HexinUtils.getVersionCode(getContext());
        // A stored 0 (the read default) means the banner was never closed, so it is shown.
        // Otherwise it is shown only after a version change: stored 100 with current 101 gives
        // true, stored 101 with current 101 gives false.
        if (versionCodeSP > 0) {
            return versionCodeSP != currentVersion;
        }
        return true;
    }

    @Override
    public void onFinishInflate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24655, new Class[0], Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        // The child views must be inflated before the findViewById calls here and in init() can
        // find them.
        super.onFinishInflate();
        if (shouldShowAhHint()) {
            final RelativeLayout ahHintLayout = (RelativeLayout) findViewById(R.id.ah_hint_layout);
            ahHintLayout.setVisibility(VISIBLE);
            ImageView ahHintClose = (ImageView) findViewById(R.id.ah_hint_close);
            ahHintClose.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{v},
                                this, changeQuickRedirect, false, 24672, new Class[]{View.class}, Void.TYPE);
                        if (localPatchProxyResult.isSupported) {
                            return;
                        }
                    }
                    // Storing the current version code hides the banner until the app's version
                    // code changes.
                    SPConfig.writeInt(getContext(), "_sp_login_record_state", "show_ah_version", HexinUtils.getVersionCode(getContext()));
                    ahHintLayout.setVisibility(GONE);
                }
            });
        }
        init();
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Builds an empty model, then binds the list, adapter, listeners and sortable header. It runs
     * from onFinishInflate, and both request text and rendering depend on listView and header
     * being set here.
     */
    public void init() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24657, new Class[0], Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        model = new AndroidColumnDragableTableModel();
        model.columnIds = columnIds;
        model.tableHead = columnNames;
        adapter = new SimpleListAdapter();
        listView = (ColumnDragableListView) findViewById(com.evtanix.form.R.id.dragable_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(com.evtanix.form.R.id.dragable_listview_header);
        // The header starts sorted by id 2597 in order DEFAULT_SORT_ORDER with column 2 selected,
        // so the first request text carries sortid=2597 and sortorder=1.
        header.setSortable(true);
        header.setSortListener(this);
        header.setModel(model);
        header.setValues(columnNames);
        header.currentSelectColumn = 2;
        header.sortOrder = DEFAULT_SORT_ORDER;
        header.sortId = 2597;
        DragableListViewItemExt header2 = header;
        header2.setmDragableHeaderViewOnClickLister(this);
        header.reSetSelectView();
        listView.setListHeader(header);
        // The cast below assumes the context is an Activity whose inflater factory is a
        // ThemeInflaterFactory; otherwise it throws ClassCastException. It registers the divider
        // colour attribute with that factory.
        listView.setDivider(new ColorDrawable(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_list_divide_color)));
        ((ThemeInflaterFactory) ((Activity) getContext()).getLayoutInflater().getFactory()).addSkinAttr(getContext(), listView, "divider", com.evtanix.form.R.color.ifind_list_divide_color);
        listView.setDividerHeight(1);
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24656, new Class[0], BaseDataCollect.class);
            if (result.isSupported) {
                return (BaseDataCollect) result.result;
            }
        }
        // Bundles the page, push and request function ids with the column ids and names for the
        // base table.
        return new BaseDataCollect(pageFunctionId, pushFunctionId, requestFunctionId, columnIds, columnNames);
    }

    /**
     * Restores the first visible row saved by saveListState (for example, before opening a stock),
     * then clears it so later refreshes don't jump back.
     */
    @Override
    public void setListState() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24666, new Class[0], Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        ListStateStruct struct = RuntimeDataUtil.getHangQingListState();
        // A null state or firstRow -1 means there is nothing to restore.
        if (struct != null && struct.firstRow != -1) {
            listView.setSelection(struct.firstRow);
            RuntimeDataUtil.setHangQingListState(null);
        }
    }

    @Override
    public AndroidColumnDragableTableModel parseReceiveData(StuffBaseStruct struct) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 24667, new Class[]{StuffBaseStruct.class}, AndroidColumnDragableTableModel.class);
            if (localPatchProxyResult.isSupported) {
                return (AndroidColumnDragableTableModel) localPatchProxyResult.result;
            }
        }
        // Each response builds a fresh model instead of updating the old one. The caller binds it
        // and re-points the header so sorting acts on the new data.
        return (AndroidColumnDragableTableModel) new AndroidColumnDragableTableModel()
                .parseReceiveData(struct, columnIds, DEFAULT_MODEL_FLAG, columnNames, null);
    }

    @Override
    public void request() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24668, new Class[0], Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        // Sends the current window request to requestFunctionId and subscribes pushFunctionId,
        // keyed by this component's instance id.
        MiddlewareProxy.sendRequestText2(requestFunctionId, pushFunctionId, getInstanceId(), getRequestText(false));
    }

    /**
     * Any data-set change triggers a full refetch of the visible window instead of a local update.
     */
    @Override
    public void dataSetChanged() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24658, new Class[0], Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        request();
    }

    /**
     * Sizes the request window around what is on screen: it starts 8 rows above the first visible
     * row, clamped at 0, and spans the visible count plus 16 rows, but never fewer than 20.
     */
    @Override
    public String getRequestText(boolean isDefault) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isDefault ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 24669, new Class[]{Boolean.TYPE}, String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();
        // For example, first 30 and last 40 give startRow 22 and rowcount 26, while first 3 and
        // last 5 give startRow 0 and rowcount 20.
        return createRequestStr(Math.max(firstVisible - 8, 0),
                Math.max(lastVisible - firstVisible + 16, 20), null, isDefault);
    }

    /**
     * Builds newline-separated key=value request text, such as
     * "rowcount=26\nstartrow=22\nsortorder=1\nsortid=2597\n". requestInfo and isDefault do not
     * change the output.
     */
    @Override
    public String createRequestStr(int startRow, int rowcount, String requestInfo, boolean isDefault) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(startRow), new Integer(rowcount), requestInfo,
                    new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24670, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE}, String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        StringBuffer paramStr = new StringBuffer();
        paramStr.append("rowcount" + "=").append(rowcount).append("\n");
        paramStr.append("startrow" + "=").append(startRow).append("\n");
        // Without a header the sort lines are left out and only the row window is sent.
        if (header != null) {
            paramStr.append("sortorder" + "=").append(header.sortOrder).append("\n")
                    .append("sortid" + "=").append(header.sortId).append("\n");
        }
        return paramStr.toString();
    }

    /**
     * Fills one AH row view; it reuses convertView, which must be a HangQingAHListItemView because
     * it is cast without a check.
     */
    @Override
    public View getCustomItemView(int position, View convertView, ViewGroup parent, AndroidColumnDragableTableModel mData, String[] defStrings, int[] defColors) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent, mData, defStrings, defColors},
                    this, changeQuickRedirect, false, 24659, new Class[]{Integer.TYPE, View.class, ViewGroup.class, AndroidColumnDragableTableModel.class, String[].class, int[].class}, View.class);
            if (localPatchProxyResult.isSupported) {
                return (View) localPatchProxyResult.result;
            }
        }
        HangQingAHListItemView listItemView;
        // The model holds only the fetched window, so the adapter position is shifted by the
        // scroll offset: for example, position 25 with scrollPos 20 reads model row 5.
        int start = mData.getScrollPos();
        if (start > 0) {
            position -= start;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(com.evtanix.form.R.layout.view_ah_list_item, parent, false);
        }
        listItemView = (HangQingAHListItemView) convertView;
        // Rows outside the loaded window, such as rows reached by scrolling before their data
        // arrives, get a placeholder instead of a read past the model's bounds.
        if (position >= 0 && position < mData.getRowCount()) {
            //名称
            String stockListName = mData.getText(position, 55);
            //A股代码
            String stockCode = mData.getText(position, 4);
            //H股代码
            String hStockCode = mData.getText(position, 35350);
            //A股价格
            String price = mData.getText(position, 10);
            // Each price, change and premium cell passes the model's colour through
            // transformColor, so its colour follows the server data.
            int priceColor = HexinUtils.transformColor(mData.getColor(position, 10), getContext());
            //H股价格
            String hPrice = mData.getText(position, 35351);
            int hPriceColor = HexinUtils.transformColor(mData.getColor(position, 35351), getContext());
            //A股涨幅
            String rise = mData.getText(position, 34313);
            int riseColor = HexinUtils.transformColor(mData.getColor(position, 34313), getContext());
            //H股涨幅
            String hRise = mData.getText(position, 35352);
            int hRiseColor = HexinUtils.transformColor(mData.getColor(position, 35352), getContext());
            //一价溢价
            String yiJia = mData.getText(position, 2597);
            int yiJiaColor = HexinUtils.transformColor(mData.getColor(position, 2597), getContext());
            //港股代码
            String hexinCode = mData.getText(position, 36019);
            //A股市场Id
            String stockMarketId = mData.getText(position, 34346);
            listItemView.setViewData(stockListName, stockCode, hexinCode, hStockCode, price, priceColor, hPrice, hPriceColor,
                    rise, riseColor, hRise, hRiseColor, yiJia, yiJiaColor, stockMarketId);
        } else {
            // The placeholder shows "loading" in the name and H code slots and "--" for every
            // value, all in the theme's dark text colour.
            int color = ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_text_dark_color);
            listItemView.setViewData("loading", null, null, "loading",
                    "--", color, "--", color, "--", color,
                    "--", color, "--", color, null);
        }
        return convertView;
    }

    /**
     * Builds the analytics block name as the sort key plus a 1-based row number, for example the
     * key for sortId 2597 and order 1 followed by ".5" for position 4, or "moren.5" when there is
     * no header.
     */
    @Override
    public String getClickStr(int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24662, new Class[]{Integer.TYPE}, String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        String sortTitle;
        if (header != null) {
            sortTitle = SortItemDataState.buildSortKey(header.sortId, header.sortOrder);
        } else {
            sortTitle = "moren";
        }
        return sortTitle + "." + (position + 1);
    }

    /**
     * Records the first visible row in runtime data so that setListState can scroll back to it
     * after the next data bind.
     */
    private void saveListState() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24663, new Class[0], Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        ListStateStruct struct = new ListStateStruct();
        struct.firstRow = listView.getFirstVisiblePosition();
        RuntimeDataUtil.setHangQingListState(struct);
    }

    /**
     * Opens the stock detail frame for a loaded row, passing along the loaded list so the next
     * page can move through it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)},
                    this, changeQuickRedirect, false, 24661, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        // Clicks on rows outside the loaded window are ignored, because there is no model row to
        // read for them.
        if (model == null || position < model.scrollPos || position >= model.scrollPos + model.rowCount) {
            return;
        }
        // The scroll row is saved before the early return below, so it is stored even when no
        // navigation follows.
        saveListState();
        EQBasicStockInfo info = null;
        if (view instanceof HangQingAHListItemView) {
            HangQingAHListItemView itemView = (HangQingAHListItemView) view;
            info = itemView.getStockInfo();
        }
        // The stock info comes from the item view, but its code is replaced with column 36019 of
        // the matching model row.
        String hexinCode = model.getText(position - model.scrollPos, 36019);
        if (info == null) {
            return;
        }
        info.mHexinCode = hexinCode;
        MiddlewareProxy.getBehaviorAnalysis()
                .recordEvent("2337.gegu", 1, UserBehaviorAnalysis.currentTimeSeconds());
        // getClickStr receives the raw adapter position, not the model index.
        String cbasBlock = getClickStr(position);
        CBASUtil.sendCbasToFrame(CBASUtil.joinStrings(cbasPageName, cbasBlock), 5233);
        EQAction action = new EQGotoFrameAction(1, 5233);
        EQGotoParam gotoParam = new EQGotoParam(1, info);
        DefalutTemlateSelectedManager.applyDefaultFrame(gotoParam, pageTitle);
        // saveStockListStruct attaches the loaded list to gotoParam and its returned index becomes
        // the starting index on the next page.
        int indexList = saveStockListStruct(position, model, gotoParam);
        gotoParam.index = indexList;
        gotoParam.resetDefaults();
        action.setParam(gotoParam);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * Accepts only table responses; anything else, including null, is dropped.
     */
    @Override
    public void receive(StuffBaseStruct struct) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 24665, new Class[]{StuffBaseStruct.class}, Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        if (struct != null && struct instanceof StuffTableStruct) {
            final AndroidColumnDragableTableModel parsedModel = parseReceiveData(struct);
            if (parsedModel == null) {
                return;
            }
            // With a UI handler, the model swap and adapter refresh are posted so they run on that
            // handler's thread.
            if (uiHandler != null) {
                uiHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0],
                                    this, changeQuickRedirect, false, 24673, new Class[0], Void.TYPE);
                            if (localPatchProxyResult.isSupported) {
                                return;
                            }
                        }
                        // Both the field and the header move to the new model, so sorting and cell
                        // reads use the same data.
                        model = parsedModel;
                        header.setModel(parsedModel);
                        if (adapter != null) {
                            adapter.setData(model);
                            adapter.notifyDataSetChanged();
                            // Runs after notifyDataSetChanged so the restored selection targets
                            // the refreshed rows.
                            setListState();
                        }
                    }
                });
            } else {
                // Without a handler, only the model and header are updated; the adapter is not
                // notified.
                model = parsedModel;
                header.setModel(parsedModel);
            }
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
