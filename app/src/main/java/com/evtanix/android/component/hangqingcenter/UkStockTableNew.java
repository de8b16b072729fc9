/*
 * Shows a sortable quote table with draggable columns for one of two market ids. parseRuntimeParam
 * picks the list mode, title, market and sort column from the runtime parameter. It fills the
 * shared request fields (ctrlId, marketId, sortId, sortOrder) and the column setup, which
 * getBaseDataCollect, createRequestStr and updateSortState then read, so it must run before the
 * table asks for data. A row tap gathers every loaded row into a stock list and opens frame 5233
 * for the tapped stock, passing the list along with it.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UkStockTableNew extends AbsColumnDragableTable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_ORDER_NONE = 0;
    /**
     * Builds the sort header of each request; for example sortOrder 0 and sortId 34818 give
     * "sortorder=0\nsortid=34818\n".
     */
    private static final String SORT_REQUEST_FORMAT = "sortorder=%s\nsortid=%s\n";
    /**
     * Marks a column id that is not in activeColumnIds; it is also passed to BaseDataCollect.
     */
    private static final int INVALID_INDEX2 = -1;
    private static final int DEFAULT_THIRD_CTRL_ID = 5241;
    private static final String MARKET_ID_PRIMARY = "42";
    private static final String MARKET_ID_SECONDARY = "43";
    private String title;
    private String marketId;
    private String templateName;
    /**
     * Column ids in display order; getValueById turns a column id into its position here to index
     * a row of model.cellValues, and it stays unset until parseRuntimeParam sees value type 40.
     */
    private int[] activeColumnIds;
    /**
     * Request fields start with these defaults and are overwritten by setRequestParam; marketId
     * stays null until a mode from 1 to 5 is parsed.
     */
    private int ctrlId = 4096;
    private int sortId;
    private int sortOrder;
    private int mode;
    private int defaultCtrlId = 1282;
    private int thirdCtrlId = DEFAULT_THIRD_CTRL_ID;
    private String[] columnTitles;
    private static final int[] COLUMN_IDS = {
            55,
            10,
            34818,
            34821,
            34312,
            34819,
            13,
            19,
            34311,
            4
    };

    private static final String[] COLUMN_NAMES = {
            "名称",
            "最新",
            "涨幅",
            "涨跌",
            "换手",
            "振幅",
            "成交量",
            "成交额",
            "量比"
    };
    public static final int ID_SORT_ZS = 48;
    public static final int ID_SORT_HS = 34312;
    public static final int ID_SORT_ZDF = 34818;
    public static final int ID_SORT_ZDF_24H = 34824;
    public static final int PARAM_NONE = 0;
    public static final int ID_ORDER_DESC = 0;
    public static final int ID_ORDER_Y_DESC = 1;
    /**
     * NAME and CODE, along with ids 36018 and 34338, are the columns copied from each row in
     * performOnItemClickUserDefined.
     */
    public static final int NAME = 55;   //名称
    public static final int ZHANGFU = 34818;  //涨幅
    public static final int JINZHI = 10;
    public static final int ZHANGDIE = 34820;
    public static final int CODE = 4;

    public UkStockTableNew(Context context) {
        super(context);
    }

    public UkStockTableNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UkStockTableNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below; the same guard opens most methods here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24934, new Class[0], BaseDataCollect.class);
        if (proxy.isSupported) {
            return (BaseDataCollect) proxy.result;
        }
        // Packs the current control ids and column setup, all taken from fields that
        // parseRuntimeParam sets, so the collect follows the latest mode.
        BaseDataCollect lBaseDataCollect = new BaseDataCollect(ctrlId, defaultCtrlId, thirdCtrlId, INVALID_INDEX2,
                activeColumnIds, this.columnTitles);
        return lBaseDataCollect;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24933, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }

        TitleBarStruct titleStruct = new TitleBarStruct();


        // title is set only for modes 1 to 5 in parseRuntimeParam; otherwise it keeps its earlier
        // value or null.
        titleStruct.setTitle(title);
        titleStruct.setRightView(TitleBarViewBuilder.buildSearchView(getContext()));
        return titleStruct;
    }

    @Override
    public String getValueById(int lineposition, int lindid) {
        // Rejects an empty model and any row outside 0..rowCount-1 with the placeholder "--";
        // lineposition is a row index within the loaded window.
        boolean isErrStatus = model.rowCount <= 0 || model.colCount <= 0
                || lineposition < 0 || (lineposition >= model.rowCount);
        if (isErrStatus) {
            return "--";
        }
        // Ids 36018 and 34338 come from the model's per-row arrays rather than from cellValues, so
        // they need not appear in activeColumnIds.
        if (lindid == 36018 && model.stockNames != null
                && model.stockNames.length > lineposition) {
            return model.stockNames[lineposition];
        }
        if (lindid == 34338 && model.marketIds != null
                && model.marketIds.length > lineposition) {
            return model.marketIds[lineposition];
        }
        // 查找列 id 在当前列配置中的位置
        int lIndex = INVALID_INDEX2;
        // Linear search for the column's position; for example id 34818 sits at index 2 of
        // COLUMN_IDS, so the cell read is cellValues[row][2].
        for (int i = 0; i < activeColumnIds.length; i++) {
            if (activeColumnIds[i] == lindid) {
                lIndex = i;
                break;
            }
        }
        // The bound check covers rows that carry fewer cells than there are columns; such cells
        // also read as "--".
        if (lIndex != INVALID_INDEX2 && lIndex <= model.cellValues[lineposition].length - 1) {
            return model.cellValues[lineposition][lIndex];
        }
        return "--";
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void initProperty() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24935, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Sets plain list rows and fixed-line type 2; uiHandler is bound to the Looper of the
        // calling thread.
        setNeedCustomItemView(false);
        setFixCountLineType(2);
        uiHandler = new Handler();
    }

    @Override
    public void onFinishInflate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24930, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Calls the parent first, then caches the list view and adapter in the shared fields and
        // removes list dividers.
        super.onFinishInflate();
        loadingText = getResources().getString(R.string.ifind_string_default_str);
        listView = getListView();
        listView.setDivider(null);
        adapter = getSimpleListAdapter();
        setHeaderSortAble(true);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 24931, new Class[]{EQParam.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.parseRuntimeParam(param);
        // mode falls back to PARAM_NONE whenever the value type is not 40, but the request fields
        // then keep their earlier values.
        mode = PARAM_NONE;
        if (param.getValueType() == 40) {
            mode = ((Integer) param.getValue()).intValue();
            activeColumnIds = COLUMN_IDS;
            columnTitles = COLUMN_NAMES;
            setHeadSortable(true);
            // Mode 1 uses market 43 and modes 2 to 5 use market 42. Modes 1 to 3 sort by
            // ID_SORT_ZDF, mode 3 with order 1 and the rest with order 0, while modes 4 and 5 sort
            // by ID_SORT_ZS and ID_SORT_HS. Any other value leaves the request fields and the
            // title unchanged.
            switch (mode) {
                case 1:
                    setRequestParam(ctrlId, MARKET_ID_SECONDARY, ID_SORT_ZDF, ID_ORDER_DESC);
                    title = getResources().getString(R.string.ifind_string_uk_zm);
                    break;
                case 2:
                    setRequestParam(ctrlId, MARKET_ID_PRIMARY, ID_SORT_ZDF, ID_ORDER_DESC);
                    title = getResources().getString(R.string.ifind_string_uk_zf);
                    break;
                case 3:
                    setRequestParam(ctrlId, MARKET_ID_PRIMARY, ID_SORT_ZDF, ID_ORDER_Y_DESC);
                    title = getResources().getString(R.string.ifind_string_uk_df);
                    break;
                case 4:
                    setRequestParam(ctrlId, MARKET_ID_PRIMARY, ID_SORT_ZS, ID_ORDER_DESC);
                    title = getResources().getString(R.string.ifind_string_uk_speed);
                    break;
                case 5:
                    setRequestParam(ctrlId, MARKET_ID_PRIMARY, ID_SORT_HS, ID_ORDER_DESC);
                    title = getResources().getString(R.string.ifind_string_uk_switch);
                    break;
            }
        }
        // The template name under key 242 is optional; when present it is used instead of title to
        // pick the frame opened on a row tap.
        Object tnValue = param.getValue(242);
        if (tnValue instanceof String) {
            templateName = (String) tnValue;
        }
        // Runs after every parse so the header sort state carries the sort and market just chosen.
        updateSortState(sortId, sortOrder);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * 更新请求参数
     */
    public void setRequestParam(int ctrlId, String marketId, int sortId, int sortOrder) {
        this.ctrlId = ctrlId;
        this.marketId = marketId;
        this.sortOrder = sortOrder;
        this.sortId = sortId;
    }

    /**
     * 更新请求参数
     */
    public void setRequestParam(int ctrlId, String marketId) {
        this.ctrlId = ctrlId;
        this.marketId = marketId;
    }


    private void updateSortState(int sortId, int sortOrder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(sortId), new Integer(sortOrder)}, this, changeQuickRedirect, false, 24932, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Reuses the existing sort state when there is one, filling it with the same sort header
        // that createRequestStr builds when it gets no requestInfo.
        SortItemDataState sortItemDataState = getSortItemDataState();
        String request = String.format(SORT_REQUEST_FORMAT, sortOrder, sortId);
        if (sortItemDataState == null) {
            sortItemDataState = new SortItemDataState(sortOrder, sortId, null, request, marketId);
        } else {
            sortItemDataState.updateWithMarket(sortOrder, sortId, "", request, marketId);
        }
        setSortItemDataState(sortItemDataState);
    }

    @Override
    public View getFooterView() {
        return null;
    }


    @Override
    public String createRequestStr(int startRow, int rowcount, String requestInfo, boolean isAfterSort) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(startRow), new Integer(rowcount), requestInfo, new Byte(isAfterSort ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24937, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // requestInfo, when given, replaces the sort header; for example mode 2 with requestInfo
        // null, startRow 0 and rowcount 20 yields
        // "sortorder=0\nsortid=34818\n\r\nrowcount=20\r\nstartrow=0\r\nmarketid=42".
        StringBuilder request = new StringBuilder();
        if (requestInfo != null) {
            request.append(requestInfo);
        } else {
            request.append(String.format(SORT_REQUEST_FORMAT, sortOrder, sortId));
        }
        request.append("\r\n").append("rowcount=").append(rowcount).append("\r\n").append("startrow=")
                .append(startRow)
                .append("\r\n")
                .append("marketid=")
                .append(marketId);
        return request.toString();
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> adapterView, View view, int position, long arg3) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(arg3)}, this, changeQuickRedirect, false, 24936, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        // position is absolute while the model holds rows scrollPos..scrollPos+rowCount-1, so taps
        // outside the loaded window are ignored.
        boolean invalidstock = position < model.scrollPos || position >= model.scrollPos + model.rowCount;
        if (invalidstock) {
            return;
        }
        // Stops unless chargeDataSecurity accepts the tapped row for the CODE column.
        boolean chargeorno = chargeDataSecurity(position, model, CODE);
        if (!chargeorno) {
            return;
        }
        //构建当前列表的股票信息，供详情页切换使用--start
        TitleLabelListStruct titleLabelListStruct = new TitleLabelListStruct();
        List stockNames = new List();
        List stockCodes = new List();
        List stockHexincodes = new List(); //保存内部代码
        List stockmarketIds = new List(); //保存市场代码
        // The lists use row indexes 0..rowCount-1, so the tapped stock is at position - scrollPos;
        // for example scrollPos 40 and position 43 give index 3. Missing cells are stored as "--".
        for (int i = 0; i < model.rowCount; i++) {
            String name = this.getValueById(i, NAME);
            stockNames.add(name);

            String code = this.getValueById(i, CODE);
            stockCodes.add(code);

            String hexincode = this.getValueById(i, 36018);
            stockHexincodes.add(hexincode);

            String marketID = this.getValueById(i, 34338);
            stockmarketIds.add(marketID);
        }
        titleLabelListStruct.setStockListIndex(position - model.scrollPos);
        titleLabelListStruct.setStockNames(stockNames);
        titleLabelListStruct.setStockCodes(stockCodes);
        titleLabelListStruct.setStockHexinCodes(stockHexincodes);
        titleLabelListStruct.setStockMarketIds(stockmarketIds);
        // The index returned here, not the local row index, is what the opened page receives as
        // param.index.
        int index = MiddlewareProxy.getStockListSortIndex(titleLabelListStruct);
        //end
        String clickStr = getClickStr(position);
        // Sends the click event for frame 5233 before the frame is opened.
        CBASUtil.sendCbasToFrame(CBASUtil.joinStrings(getCbasPre(), clickStr),
                5233);
        //跳转到目标页面
        EQAction action = new EQGotoFrameAction(1, 5233, false);
        EQBasicStockInfo info = new EQBasicStockInfo(
                (String) stockNames.getElement(position - model.scrollPos),
                (String) stockCodes.getElement(position - model.scrollPos),
                (String) stockHexincodes.getElement(position - model.scrollPos),
                (String) stockmarketIds.getElement(position - model.scrollPos));
        EQGotoParam param = new EQGotoParam(1, info);

        // An empty or null templateName falls back to the table title when choosing the default
        // frame.
        if (TextUtils.isEmpty(templateName)) {
            DefalutTemlateSelectedManager.applyDefaultFrame(param, title);
        } else {
            DefalutTemlateSelectedManager.applyDefaultFrame(param, templateName);
        }
        param.index = index;
        param.putExtraKeyValue("stock_list", titleLabelListStruct);
        // applyExtras() is called after index and the stock_list extra are set, so both are included
        // in the arguments the opened page receives.
        param.applyExtras();
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }
}
