/*
 * Shows a sortable, column-draggable table of US stock quotes for one of several list types, and
 * opens a stock page when a row is tapped. parseRuntimeParam reads the list type from the
 * navigation parameter, sets the columns, request ids, title and extra flag, and then records the
 * sort state. The base table later calls getBaseDataCollect and createRequestStr to build requests
 * from those fields, and getValueById to read cells back from the model. A row tap packs every
 * loaded row into a TitleLabelListStruct and moves to frame 5233 with the tapped stock and that
 * list.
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

public class AmericanStockTableNew extends AbsColumnDragableTable {
    /**
     * Column ids also serve as sort ids; ZHANGFU and ID_SORT_ZDF share the value 34818.
     */
    public static final int ID_SORT_ZDF = 34818;
    public static final int ID_SORT_ZDF_ALL = 34822;
    public static final int ID_SORT_ZDF_24H = 34824;
    public static final int ZHANGDIE = 34820;
    public static final int ZHANGFU = 34818;
    public static final int NAME = 55;
    public static final int JINZHI = 10;
    public static final int CODE = 4;
    /**
     * List types read from a type-40 parameter; types 4 and 5 are handled as bare numbers in
     * parseRuntimeParam and createRequestStr.
     */
    public static final int ID_ORDER_DESC = 0;
    public static final int PARAM_NONE = 0;
    public static final int PARAM_ZHIMING = 1;
    public static final int PARAM_ZGG = 2;
    public static final int PARAM_BFCFF = 3;
    private static final int defaultOffset = 0;
    private static final int noValue = -1;
    private static final int defaultCtrlId = 5211;
    /**
     * Columns used only when listType is 4.
     */
    private static final int[] dayColumnIds = new int[]{
            NAME, JINZHI, ZHANGFU, ID_SORT_ZDF_24H, CODE
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String templateName;
    private int columnSetId = defaultCtrlId;
    /**
     * Sent through getBaseDataCollect, and also checked by createRequestStr, which adds a
     * stockcode line only when the value is 1697.
     */
    private int extraFlag = 21208;
    /**
     * Stays 0 unless a type-40 parameter sets it; the value 4 switches createRequestStr to the
     * CRLF format.
     */
    private int listType;
    private int ctrlId = 4080;
    private int sortId;
    private int orderId;
    private String marketKey;
    private String marketId;
    /**
     * Filled by updateSortState with sortorder first and sortid second; for example, orderId 0 and
     * sortId 34818 give sortorder=0, a newline, sortid=34818 and a newline.
     */
    private static final String sortFormat = "sortorder=%s\nsortid=%s\n";
    //知名美股
    private static final String zmRequestId = "35";
    //中概股
    private static final String zggRequestId = "36";
    /**
     * Market id sent for PARAM_BFCFF.
     */
    private static final String bpRequestId = "88";
    // 全部
    private static final String allRequestId = "41";
    /**
     * Set by parseRuntimeParam only for a type-40 parameter; getValueById finds a column by the
     * id's position in this array.
     */
    private int[] columnIds;
    private String[] columnTitles;
    private static final int[] defaultColumnIds =
            new int[]{NAME, JINZHI, ZHANGFU, 34821, 7, 8, 9, 6, CODE};
    private static final String[] defaultColumnTitles =
            new String[]{"名称", "最新", "涨幅", "涨跌", "开盘", "最高", "最低", "昨收"};
    private static final String[] dayColumnTitles =
            new String[]{"名称", "最新", "涨幅", "关注度"};


    public AmericanStockTableNew(Context context) {
        super(context);
    }

    public AmericanStockTableNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmericanStockTableNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Formats the sort request text from sortFormat and stores it in the table's sort state. It
     * creates a SortItemDataState on first use and otherwise updates the existing one with the
     * current marketId. des is written as sortorder and sortid as sortid.
     */
    private void updateSortState(int sortid, int des) {
        if (PatchProxy.proxy(new Object[]{sortid, des}, this, changeQuickRedirect, false, 24476, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        SortItemDataState sortItemDataState = getSortItemDataState();
        String formatedRequest = String.format(sortFormat, des, sortid);
        if (sortItemDataState == null) {
            sortItemDataState = new SortItemDataState(des, sortid, null, formatedRequest, marketId);
        } else {
            sortItemDataState.updateWithMarket(des, sortid, "", formatedRequest, marketId);
        }
        setSortItemDataState(sortItemDataState);
    }

    /**
     * Builds the paging request. List type 4 uses CRLF lines with a fixed sortid of
     * ID_SORT_ZDF_24H and marketkey USA, and ignores sortmode. Other types use LF lines ending
     * with marketid, then append sortmode when it is non-null. Example: offset 0, cnt 20,
     * PARAM_ZGG and the sort text from updateSortState give rowcount=20, startrow=0, marketid=36,
     * followed by the sortorder and sortid lines.
     */
    @Override
    public String createRequestStr(int offset, int cnt, String sortmode, boolean issort) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{offset, cnt, sortmode, new Byte(issort ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24481, new Class[]{int.class, int.class, String.class, boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder resultBuilder = new StringBuilder();
        if (listType == 4){
            resultBuilder.append("rowcount=").append(cnt).append("\r\n");
            resultBuilder.append("startrow=").append(offset).append("\r\n");
            resultBuilder.append("sortid=").append(ID_SORT_ZDF_24H).append("\r\n");
            resultBuilder.append("marketkey=").append("USA");
        }else {
            resultBuilder.append("rowcount=").append(cnt).append("\n");
            resultBuilder.append("startrow=").append(offset).append("\n");
            resultBuilder.append("marketid=").append(marketId);
        }
        // Only PARAM_BFCFF sets extraFlag to 1697, so only that list gets the stockcode line.
        if(extraFlag == 1697){
            resultBuilder.append("\n");
            resultBuilder.append("stockcode=").append("SPX");
        }
        if (sortmode != null && listType != 4) {
            resultBuilder.append("\n");
            resultBuilder.append(sortmode);
        }
        return resultBuilder.toString();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24478, new Class[]{}, BaseDataCollect.class);
        if (proxyResult.isSupported) {
            return (BaseDataCollect) proxyResult.result;
        }
        // Reads fields set in parseRuntimeParam, so that method must have run first; noValue fills
        // the fourth argument with -1.
        return new BaseDataCollect(ctrlId, extraFlag, columnSetId, noValue, columnIds, columnTitles);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24477, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct titlestruct = new TitleBarStruct();
        titlestruct.setTitle(title);
        // Adds a search view on the right side of the title bar.
        titlestruct.setRightView(TitleBarViewBuilder.buildSearchView(getContext()));
        return titlestruct;
    }

    /**
     * Returns the cell text for row line and column id, or -- when the model is missing or empty
     * or line is out of range. Ids 36018 and 34338 are read from the model's stockNames and
     * marketIds arrays when those arrays are long enough. Other ids are found by their position in
     * columnIds. For example, with dayColumnIds CODE is at index 4, so the row must hold at least
     * five cells, otherwise -- is returned.
     */
    @Override
    public String getValueById(int line, int id) {
        if (this.model == null || this.model.rowCount <= 0 || this.model.colCount <= 0 || line < 0 ||
                line >= this.model.rowCount) {
            return "--";
        }
        if (id == 36018 && this.model.stockNames != null &&
                this.model.stockNames.length > line) {
            return this.model.stockNames[line];
        } else if (id == 34338 && this.model.marketIds != null &&
                this.model.marketIds.length > line) {
            return this.model.marketIds[line];
        }
        int index = -1;
        for (int j = 0; j < columnIds.length; j++) {
            if (columnIds[j] == id) {
                index = j;
                break;
            }
        }
        if (index != -1 && index <= this.model.cellValues[line].length - 1) {
            return this.model.cellValues[line][index];
        }
        return "--";
    }

    @Override
    public void initProperty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setNeedCustomItemView(false);
        setFixCountLineType(2);
        // The Handler is bound to the Looper of the thread that calls initProperty.
        uiHandler = new Handler();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Runs after super.onFinishInflate; the list view and adapter are taken from the base
        // class and the list divider is removed.
        loadingText = getResources().getString(R.string.ifind_string_default_str);
        listView = getListView();
        listView.setDivider(null);
        adapter = getSimpleListAdapter();
        setHeaderSortAble(true);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Unlike the other methods, the body here runs inside a negated patch check instead of
        // returning early.
        if (!PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 24475, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            super.parseRuntimeParam(param);
            // Reset to 0, so a parameter of another value type falls back to the LF request
            // format.
            listType = 0;
            int type = param.getValueType();
            // Only value type 40 changes the columns, ids and title; the column data and column
            // set are reset to their defaults before the switch picks the list.
            if (type == 40) {
                listType = (Integer) param.getValue();
                columnIds = defaultColumnIds;
                columnTitles = defaultColumnTitles;
                columnSetId = defaultCtrlId;
                setHeadSortable(true);
                // An unknown list type keeps the defaults set above, and marketId, title and the
                // sort fields stay as they were.
                switch (listType) {
                    case PARAM_ZGG:
                        setRequestParam(ctrlId, zggRequestId, ID_SORT_ZDF, 0);
                        title = getResources().getString(R.string.us_stock_zgg);
                        extraFlag = 21208;
                        break;
                    case PARAM_ZHIMING:
                        setRequestParam(ctrlId, zmRequestId, ID_SORT_ZDF, 0);
                        title = getResources().getString(R.string.us_stock_zm);
                        extraFlag = 21208;
                        break;
                    case PARAM_BFCFF:
                        setRequestParam(ctrlId, bpRequestId, ID_SORT_ZDF, 0);
                        title = getResources().getString(R.string.us_stock_bp);
                        // The column set id is only changed here; other list types reset it to
                        // the default above.
                        columnSetId = 5251;
                        extraFlag = 1697;
                        break;
                    case 4:
                        // Type 4 uses the two-argument setRequestParam, so ctrlId and marketId
                        // keep their earlier values; header sorting is turned off.
                        columnIds = dayColumnIds;
                        columnTitles = dayColumnTitles;
                        setRequestParam(ID_SORT_ZDF_24H, 0);
                        title = getResources().getString(R.string.us_stock_24h);
                        setHeaderSortAble(false);
                        extraFlag = 4026;
                        break;
                    case 5:
                        setRequestParam(ctrlId, allRequestId, ID_SORT_ZDF, 0);
                        title = getResources().getString(R.string.us_stock_all);
                        extraFlag = 1282;
                        break;
                    default:
                        break;
                }
            }

            // When key 242 holds a String, it is kept as the template name and used instead of the
            // title when a stock is opened.
            Object wrapper = param.getValue(242);
            if (wrapper instanceof String) {
                templateName = (String) wrapper;
            }

            // Runs for every parameter, including ones that are not type 40, using whatever sortId
            // and orderId are currently set.
            updateSortState(sortId, orderId);
        }
    }

    /**
     * Positions count from the top of the whole list, while the model only holds rowCount rows
     * starting at scrollPos, so taps outside that window are ignored.
     */
    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 24480, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.model == null) {
            return;
        }
        // For example, scrollPos 20 and rowCount 30 accept positions 20 to 49.
        if (position < this.model.scrollPos || position >= this.model.scrollPos + this.model.rowCount) {
            return;
        }
        if (!chargeDataSecurity(position, this.model, 4)) {
            return;
        }
        // The lists are filled in model row order, so the tapped row sits at position minus
        // scrollPos; with scrollPos 20, position 23 maps to index 3.
        TitleLabelListStruct titleLabelListStruct = new TitleLabelListStruct();
        List names = new List();
        List codes = new List();
        List hexincodes = new List();
        List marketids = new List();
        for (int i = 0; i < this.model.rowCount; i++) {
            names.add(getValueById(i, NAME));
            codes.add(getValueById(i, CODE));
            hexincodes.add(getValueById(i, 36018));
            marketids.add(getValueById(i, 34338));
        }

        // 加行偏移量
        titleLabelListStruct.setStockListIndex(position - this.model.scrollPos);
        titleLabelListStruct.setStockNames(names);
        titleLabelListStruct.setStockCodes(codes);
        titleLabelListStruct.setStockHexinCodes(hexincodes);
        titleLabelListStruct.setStockMarketIds(marketids);

        // Index passed to the target page through gotoParam.index.
        int cacheIndex = MiddlewareProxy.getStockListSortIndex(titleLabelListStruct);
        int defaultFrameID = 5233;
        //cbas点击统计
        String clickStr = getClickStr(position);
        String cbas = CBASUtil.joinStrings(getCbasPre(), clickStr);
        CBASUtil.sendCbasToFrame(cbas, defaultFrameID);
        //创建一个跳转事件
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, defaultFrameID, false);
        EQBasicStockInfo info = new EQBasicStockInfo((String) names.getElement(position - this.model.scrollPos),
                (String) codes.getElement(position - this.model.scrollPos),
                (String) hexincodes.getElement(position - this.model.scrollPos),
                (String) marketids.getElement(position - this.model.scrollPos));
        info.mFlag = "1";
        EQGotoParam gotoParam = new EQGotoParam(1, info);
        // A null or empty templateName falls back to the page title.
        if (TextUtils.isEmpty(templateName)){
            DefalutTemlateSelectedManager.applyDefaultFrame(gotoParam, title);
        } else {
            DefalutTemlateSelectedManager.applyDefaultFrame(gotoParam, templateName);
        }
        gotoParam.index = cacheIndex;
        // The full loaded list is attached under the key stock_list before applyExtras runs.
        gotoParam.putExtraKeyValue("stock_list", titleLabelListStruct);
        gotoParam.applyExtras();
        gotoFrameAction.setParam(gotoParam);
        //执行页面跳转
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.getContext()), gotoFrameAction);
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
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
     * Sets the control id, market id and sort for a list; parseRuntimeParam uses this overload for
     * every handled type except 4.
     */
    public void setRequestParam(int ctrlId, String marketId, int sortid, int orderId){
        this.ctrlId = ctrlId;
        this.marketId = marketId;
        this.orderId = orderId;
        this.sortId = sortid;
    }

    public void setRequestParam(String marketId){
        this.marketId = marketId;
    }

    public void setRequestParam(String marketId, String marketKey){
        this.marketId = marketId;
        this.marketKey = marketKey;
    }

    public void setRequestParam( int sortid, int orderId){
        this.orderId = orderId;
        this.sortId = sortid;
    }

}
