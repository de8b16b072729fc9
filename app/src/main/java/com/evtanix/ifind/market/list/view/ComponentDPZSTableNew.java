/*
 * Shows a horizontally scrollable quote table whose rows can each open a constituent list in a
 * companion ComponentGZCFTableNew. Request ids come from the requestIndex XML attribute, which
 * picks a RequestParam and a control id. A JSON runtime parameter can later replace the column
 * ids, the headers and the request ids, and it forwards the constituent ids to the companion
 * table. Each row gets a leading more icon: its OpenClickListener hides this table, shows the
 * companion and loads it for the row's stock, and closeCF reverses this when the companion
 * header's minus button is clicked. While cfOpen is set, item clicks use a one-row model of the
 * selected stock and data refreshes go to the companion; setCfTable must run before a JSON
 * parameter is parsed, because parsing writes to the companion.
 */
package com.evtanix.ifind.market.list.view;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.RequestInformationStruction;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.list.page.ContainerDPZSNew;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements MinusClickListener so that showCfTable can register this table on the companion's
 * header, which routes minus clicks to closeCF.
 */
public class ComponentDPZSTableNew extends AbsColumnDragableTable implements DPCFDragableListViewItemExt.MinusClickListener {
    /**
     * A runtime parameter whose value type equals this number is read as a Map carrying IDS,
     * HEADS, REQPARAM, title and isCanSort.
     */
    public static final int PARAM_TYPE_JSON = 40;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String TAG = "ComponentDPZSTableNew";
    private static final int DEFAULT_INDEX = 0;

    /**
     * 表头各列的数据 id
     */
    private int[] columnIds = new int[]{55, 10, 34818, 34821, 19, 13, 4, 35036, 35037};

    private boolean[] columnFlags = new boolean[]{false, true, false, false, false};


    /**
     * Read from XML in initAttrs and used as the index into both REQUEST_PARAMS and CTRL_IDS, so
     * it must be between 0 and 4.
     */
    private int requestIndex;

    /**
     * 排序请求参数格式
     */
    private static String SORT_PARAM_FORMAT = "sortid=%s\n"
            + "marketId=%s\n"
            + "sortorder=%s";
    /**
     * Control ids chosen by requestIndex; the chosen one is sent in the data request and also
     * passed to the companion table in setCfTable.
     */
    private static int[] CTRL_IDS = new int[]{
            34342,
            34341,
            34339,
            34340,
            34350,
    };
    /**
     * Static and shared by every instance; each two- and three-argument constructor fills all five
     * slots again before initAttrs picks one.
     */
    private static RequestParam[] REQUEST_PARAMS = new RequestParam[5];
    /**
     * Current request setup: the XML choice from REQUEST_PARAMS, or a new object built in
     * parseRuntimeParam; createRequestStr appends its otherStr, and OpenClickListener reports its
     * frame and page ids.
     */
    private RequestParam requestParam;
    /**
     * Stays -1 until initAttrs runs, so the one-argument constructor leaves it unset.
     */
    private int ctrlId = -1;
    private int savedIndex = -1;
    private AndroidColumnDragableTableModel tableModel;
    private boolean autoSortEnabled = true;
    /**
     * The page and frame ids are copied from requestParam in initAttrs and parseRuntimeParam and
     * are then sent through getBaseDataCollect.
     */
    private int pageId = 1676;
    private int frameId = 5204;
    private ImageView moreIcon;
    private OpenClickListener openClickListener;
    private Handler uiHandler2 = new Handler();
    /**
     * Null until initProperty loads the string array, unless a JSON parameter replaces it with
     * HEADS.
     */
    private String[] headerNames = null;
    /**
     * Code of the row whose constituents are open; buildSingleStockModel uses it to find that row
     * again when a click arrives while cfOpen is true.
     */
    private String selectedStockCode = "";
    public ComponentGZCFTableNew mCfTable;
    /**
     * True from an OpenClickListener click with a usable code until closeCF runs; while true, item
     * clicks skip the visible-window check.
     */
    private boolean cfOpen = false;
    /**
     * Fixed view id that marks the more icon, so a recycled row is found to already have one and
     * only gets a new click listener.
     */
    private final int moreButtonId = 2016719;

    public ComponentDPZSTableNew(Context context) {
        super(context);
    }

    public ComponentDPZSTableNew(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 1 has an empty otherStr and constituent page 1244, while the others share
        // constituent page 1683.
        REQUEST_PARAMS[0] = new RequestParam(5204, 1676, "classifyid=0\n",
                5204, 1683, "");
        REQUEST_PARAMS[1] = new RequestParam(5204, 1685, "",
                5204, 1244, "");
        REQUEST_PARAMS[2] = new RequestParam(5204, 1681, "classifyid=1\n",
                5204, 1683, "");
        REQUEST_PARAMS[3] = new RequestParam(5204, 1690, "classifyid=1\n",
                5204, 1683, "");
        REQUEST_PARAMS[4] = new RequestParam(5204, 1707, "classifyid=1\n",
                5204, 1683, "");

        initAttrs(context, attrs);
    }

    public ComponentDPZSTableNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        REQUEST_PARAMS[0] = new RequestParam(5204, 1676, "classifyid=0\n",
                5204, 1683, "");
        REQUEST_PARAMS[1] = new RequestParam(5204, 1685, "",
                5204, 1244, "");
        REQUEST_PARAMS[2] = new RequestParam(5204, 1681, "classifyid=1\n",
                5204, 1683, "");
        REQUEST_PARAMS[3] = new RequestParam(5204, 1690, "classifyid=1\n",
                5204, 1683, "");
        REQUEST_PARAMS[4] = new RequestParam(5204, 1707, "classifyid=1\n",
                5204, 1683, "");

        initAttrs(context, attrs);
    }

    /**
     * Holds the frame id, page id and extra request text for this table, plus the cf counterparts
     * that parseRuntimeParam hands to the companion table.
     */
    public class RequestParam {
        int frameId;
        int pageId;
        String otherStr;
        int cfFrameId;
        int cfPageId;
        String cfOtherStr;

        public RequestParam(int frameId, int pageId, String otherStr, int cfFrameId, int cfPageId, String cfOtherStr) {
            this.frameId = frameId;
            this.pageId = pageId;
            this.otherStr = otherStr;
            this.cfFrameId = cfFrameId;
            this.cfPageId = cfPageId;
            this.cfOtherStr = cfOtherStr;
        }
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        // Every PatchProxy check in this class works the same way: if a redirect registered
        // through changeQuickRedirect supports the call, its result is returned and the body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 83183, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without attributes, requestParam stays null and ctrlId stays -1.
        if (null == context || null == attrs) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleTable);
        requestIndex = ta.getInteger(R.styleable.SimpleTable_requestIndex, DEFAULT_INDEX);
        // An index of 5 or more throws here, because REQUEST_PARAMS and CTRL_IDS each have five
        // entries.
        requestParam = REQUEST_PARAMS[requestIndex];
        pageId = requestParam.pageId;
        frameId = requestParam.frameId;
        ctrlId = CTRL_IDS[requestIndex];
        // The TypedArray is recycled only after every value has been read from it.
        ta.recycle();
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83184, new Class[0], BaseDataCollect.class);
        if (proxy.isSupported) {
            return (BaseDataCollect) proxy.result;
        }
        // headerNames is still null if this is called before initProperty.
        return new BaseDataCollect(
                ctrlId, pageId, frameId, -1, columnIds, headerNames, SORT_PARAM_FORMAT);
    }

    @Override
    public void initColumnWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        columnWidth = getResources().getDimensionPixelOffset(R.dimen.DP_90);
        // The fixed column is the DP_105 row width minus the more icon, which onSetTableItem makes
        // DP_12 wide plus DP_15 of left padding, so the icon and the fixed column together fill
        // DP_105.
        fixColumnWidth = getResources().getDimensionPixelOffset(R.dimen.DP_105) - getResources().getDimensionPixelOffset(R.dimen.DP_12) - getResources().getDimensionPixelOffset(R.dimen.DP_15);
    }

    @Override
    public void initProperty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headerNames = getResources().getStringArray(R.array.select_name_new_up_tablenames2);
        setNeedCustomItemView(false);
        setFixCountLineType(2);
        uiHandler = new Handler();
        // The default sort is column id 34818 with order 0, one of the ids in columnIds.
        initSortData(34818, 0);
    }

    public void initSortData(int sortId, int order) {
        if (PatchProxy.proxy(new Object[]{sortId, order}, this, changeQuickRedirect, false, 83187, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        SortItemDataState sortItemDataState = getSortItemDataState();
        String marketId = "";
        // The order is formatted with %s; for sortId 34818 and order 0 this gives
        // "sortid=34818\nmarketId=\nsortorder=0", with the market line left empty.
        String sortParam = String.format(SORT_PARAM_FORMAT, String.valueOf(sortId), marketId, order);
        if (sortItemDataState == null) {
            // The first call creates the sort state with a null market id, and later calls update
            // it in place with the empty one.
            setSortItemDataState(new SortItemDataState(order, sortId, null, sortParam));
        } else {
            sortItemDataState.update(order, sortId, marketId, sortParam);
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void savePageState() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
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
    public void onSetTableItem(DragableListViewItem tableItem) {
        if (PatchProxy.proxy(new Object[]{tableItem}, this, changeQuickRedirect, false, 83197, new Class[]{DragableListViewItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The row tag must be an Integer list position, or this cast fails.
        int position = (Integer) tableItem.getTag();
        // A new listener is made on each bind, so a recycled row's icon opens the constituents of
        // the position it now shows.
        openClickListener = new OpenClickListener(position);
        tableItem.setFontType(4);
        if (tableItem.getFixedItem() != null) {
            tableItem.getFixedItem().setNeedDrawSmallCode(true);
        }
        // The icon is built only once per row view; a rebound row reuses it and only gets the new
        // listener.
        if (tableItem.findViewById(moreButtonId) == null) {
            moreIcon = new ImageView(getContext());
            moreIcon.setId(moreButtonId);
            moreIcon.setOnClickListener(openClickListener);
            SkinManager.getInstance().setSkinImageResource(moreIcon, R.drawable.icon_lable_more);
            moreIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int width = (int) (getContext().getResources().getDimension(R.dimen.DP_12));
            int leftmargin = (int) (getContext().getResources().getDimension(R.dimen.DP_15));
            moreIcon.setPadding(leftmargin, 0, 0, 0);
            // The icon width is DP_12 plus the DP_15 left padding, and its height follows the row
            // height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width + leftmargin,
                    tableItem.getListViewItemHeight());
            moreIcon.setLayoutParams(layoutParams);
            // Index 0 puts the icon before the row's other children.
            tableItem.addView(moreIcon, 0);
        } else {
            moreIcon = (ImageView) tableItem.findViewById(moreButtonId);
            moreIcon.setOnClickListener(openClickListener);
        }

        // The row divider is hidden on every bind, because onFinishInflate also turns off the list
        // divider.
        View line_view = tableItem.findViewById(R.id.list_divider);
        if (line_view != null) {
            line_view.setVisibility(View.GONE);
        }
    }

    @Override
    public View getCustomItemView(int row, View convertView, ViewGroup parent,
                                  AndroidColumnDragableTableModel mData, String[] stockCodes, int[] fontColor) {
        return convertView;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public String createRequestStr(int startPos, int len, String stockCodeString, boolean isAdd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{startPos, len, stockCodeString, Byte.valueOf(isAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 83201, new Class[]{int.class, int.class, String.class, boolean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        RequestParam param = requestParam;
        String otherStr = "";
        // With no requestParam the codes go out without extra text. With otherStr
        // "classifyid=0\n", startPos 0, len 20 and codes "X", the result is
        // "rowcount=20\nstartrow=0\nX\nclassifyid=0\n". An empty otherStr still adds one newline.
        if (param != null && param.otherStr != null) {
            otherStr = requestParam.otherStr;
            stockCodeString = stockCodeString + "\n" + otherStr;
        }
        return "rowcount=" + len + "\n" + "startrow=" + startPos + "\n" + stockCodeString;
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, position, id}, this, changeQuickRedirect, false, 83199, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        int index;
        // A click counts only inside the loaded window, from scrollPos up to scrollPos + rowCount;
        // while constituents are open the window check is skipped.
        if (model != null && ((position >= model.scrollPos && position < model.scrollPos + model.rowCount) || cfOpen)) {
            if (!super.chargeDataSecurity(position, model, 4)) {
                return;
            }

            AndroidColumnDragableTableModel clickModel = model;
            if (cfOpen) {
                // While open, the click uses a one-row model holding the selected stock's row; it
                // is null if that code is no longer in model.
                clickModel = buildSingleStockModel(model, selectedStockCode);
            }

            if (clickModel == null || clickModel.marketIds == null || clickModel.marketIds.length == 0) {
                Log.infoLocal(TAG, "TAG stockinfo is Exception", true);
                return;
            }

            String marketId = null;
            // The index is taken relative to the click model's scrollPos, and the market id stays
            // null when the index is past the end of marketIds.
            index = position - clickModel.scrollPos;
            if (index < clickModel.marketIds.length) {
                marketId = clickModel.marketIds[index];
            }
            CBASUtil.sendCbasToFrame(CBASUtil.joinStrings(getCbasPre(), String.valueOf(position + 1)), 5233);
            EQAction action = new EQGotoFrameAction(1, 5233);
            EQParam param = new EQGotoParam(1,
                    getStockInfoByPosition(position, clickModel, ""));
            // A-share group market ids go to page 2208 and all others to page 2210, both inside
            // frame 5233.
            int pageId = StockTypeAnalyse.isMarketGroupA(marketId) ? 2208 : 2210;
            setDefaultFrameIdToEQParam((EQGotoParam) param, null, pageId);
            ((EQGotoParam) param).index = saveStockListStruct(position, clickModel, (EQGotoParam) param);
            ((EQGotoParam) param).resetToDefault();
            action.setParam(param);
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));

        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        loadingText = getResources().getString(R.string.ifind_string_default_str);
        // The list divider is turned off here because onSetTableItem also hides each row's own
        // divider.
        HxThemeManager.setListViewDivider(listView, false, false);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
    }

    @Override
    public void parseRuntimeParam(EQParam ps) {
        if (PatchProxy.proxy(new Object[]{ps}, this, changeQuickRedirect, false, 83202, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(ps);
        boolean shouldSetDefaultSort = false;
        // The IDS entries arrive as Doubles and are truncated to int, so 34818.0 becomes 34818.
        if (PARAM_TYPE_JSON == ps.getValueType()) {
            Object value = ps.getValue();
            if (value instanceof Map<?, ?>) {
                Map<?, ?> param = (Map<?, ?>) value;
                ArrayList<Double> arrayList = (ArrayList<Double>) param.get("IDS");
                int[] newIds = new int[arrayList.size()];
                for (int i = 0; i < arrayList.size(); i++) {
                    double d = arrayList.get(i);
                    newIds[i] = (int) d;
                }
                columnIds = newIds;

                // The JSON headers replace headerNames one to one by toString; nothing checks that
                // their count matches IDS.
                ArrayList<Object> heads = (ArrayList<Object>) param.get("HEADS");
                String[] newHeads = new String[heads.size()];
                for (int i = 0; i < heads.size(); i++) {
                    Object object = heads.get(i);
                    newHeads[i] = object.toString();
                }
                headerNames = newHeads;
                Map<?, ?> reqMap = (Map<?, ?>) param.get("REQPARAM");
                // frameId, pageId, cfFrameId and cfPageId are read as Doubles, and the two text
                // fields by toString.
                requestParam = new RequestParam(((Double) reqMap.get("frameId")).intValue(),
                        ((Double) reqMap.get("pageId")).intValue(),
                        reqMap.get("otherStr").toString(),
                        ((Double) reqMap.get("cfFrameId")).intValue(),
                        ((Double) reqMap.get("cfPageId")).intValue(),
                        reqMap.get("cfOtherStr").toString());
                pageId = requestParam.pageId;
                frameId = requestParam.frameId;
                Object shoudSetDefSort = reqMap.get("shouldSetDefaultSort");
                // shouldSetDefaultSort stays false unless REQPARAM holds a Boolean true.
                if (shoudSetDefSort instanceof Boolean) {
                    shouldSetDefaultSort = ((Boolean) shoudSetDefSort).booleanValue();
                }
                // mCfTable is used here without a check, so setCfTable must have run first.
                mCfTable.setShouldSetDefaultSort(shouldSetDefaultSort);
                mCfTable.setRequestParam(requestParam.cfFrameId,
                        requestParam.cfPageId, columnIds, headerNames);
                ViewParent viewParent = getParent();
                if (viewParent instanceof ContainerDPZSNew) {
                    ((ContainerDPZSNew) viewParent).setTitle(param.get("title").toString());
                }
                // Header sorting changes only when isCanSort is a Boolean; otherwise the current
                // setting is kept.
                Object setdefauit = param.get("isCanSort");
                if (setdefauit instanceof Boolean) {
                    boolean setSortDef = (boolean) setdefauit;
                    setHeaderSortAble(setSortDef);
                }
            }
        }

        // The companion gets the current cbas prefix even when the parameter is not JSON.
        if (mCfTable != null) {
            mCfTable.setCbasPre(getCbasPre());
        }
    }

    public void setCfTable(ComponentGZCFTableNew mCfTable) {
        if (PatchProxy.proxy(new Object[]{mCfTable}, this, changeQuickRedirect, false, 83182, new Class[]{ComponentGZCFTableNew.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mCfTable = mCfTable;
        // ctrlId comes from initAttrs, so this should run after construction from XML.
        mCfTable.setmCtrlId(ctrlId);
        //JSON 参数时不设置默认排序
        if (runtimeParam != null && runtimeParam.getValueType() == PARAM_TYPE_JSON) {
            mCfTable.setShouldSetDefaultSort(false);
        }

    }

    /**
     * Bound to one list position; it opens the constituent table for the stock shown at that
     * position.
     */
    public class OpenClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int position;

        public OpenClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 83204, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The two tables swap visibility before the stock code is checked.
            mCfTable.setVisibility(View.VISIBLE);
            setVisibility(View.GONE);
            int frameId = requestParam.frameId;
            int pageId = requestParam.pageId;
            //添加cbas 打开成分股
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, frameId + "." + pageId + ".1"));
            String innerCode = getStockCodeAt(position);
            // "--" is what getStockCodeAt returns when the position is outside the loaded window.
            if (innerCode != null && !"--".equals(innerCode)) {
                RequestInformationStruction requestInfomation = buildRequestInfo(position);
                cfOpen = true;
                selectedStockCode = innerCode;
                CBASUtil.sendCbas(CBASUtil.joinStrings(getCbasPre(), innerCode, ".open"));
                showCfTable(requestInfomation);
            }
        }
    }


    @Override
    public void closeCF(String stockCode) {
        if (PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 83188, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reverse of the open path: the open flags are cleared, the companion's header and
        // list are hidden, and this table is shown again.
        cfOpen = false;
        if (mCfTable != null) {
            mCfTable.isOpen = false;
            if (mCfTable.header != null) {
                mCfTable.header.setVisibility(GONE);
            }
            mCfTable.setVisibility(GONE);
            if (mCfTable.getListView() != null) {
                // The companion list is scrolled back by its current horizontal offset, so it
                // starts at column 0 the next time it is shown.
                int offset = mCfTable.getListView().getMoveItemScrollX();
                mCfTable.getListView().itemScrollBy(-offset, 0);
            }
            mCfTable.clearListView();
        }
        setVisibility(View.VISIBLE);
        CBASUtil.sendCbas(CBASUtil.joinStrings(getCbasPre(), stockCode, ".close"));
    }

    /**
     * Called from OpenClickListener after cfOpen and selectedStockCode are set; the stock info
     * passed on carries only the code.
     */
    private void showCfTable(RequestInformationStruction requestInfomation) {
        if (PatchProxy.proxy(new Object[]{requestInfomation}, this, changeQuickRedirect, false, 83194, new Class[]{RequestInformationStruction.class}, Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo stockInfo = new EQBasicStockInfo();
        stockInfo.mStockCode = selectedStockCode;

        mCfTable.setStockInfo(stockInfo, requestInfomation);
        DragableListViewItemExt header = mCfTable.getHeaderView();
        // A header of another type gets no minus listener, so closeCF cannot be reached through
        // it.
        if (header != null && header instanceof DPCFDragableListViewItemExt) {
            ((DPCFDragableListViewItemExt) header).setOnMinusClickListener(this);
        }
        // This table's own list is scrolled back to its first column while it is hidden.
        int offset = listView.getMoveItemScrollX();
        listView.itemScrollBy(-offset, 0);
        // isOpen must be true before showGZCF runs, because dataSetChanged checks it to route
        // refreshes to the companion.
        mCfTable.isOpen = true;
        mCfTable.showGZCF();
    }


    private String getStockCodeAt(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 83192, new Class[]{int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String stockCode = "--";
        // The position is absolute; column id 4 holds the stock code and is read at the row
        // relative to scrollPos.
        if (model != null && index >= model.scrollPos && index < model.scrollPos + model.rowCount) {
            stockCode = model.getText(index - model.scrollPos, 4);
        }
        return stockCode;
    }


    private RequestInformationStruction buildRequestInfo(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 83191, new Class[]{int.class}, RequestInformationStruction.class);
        if (proxy.isSupported) {
            return (RequestInformationStruction) proxy.result;
        }
        // All three values are read at the row relative to scrollPos; id 36018 makes getValueById
        // return the stockNames entry.
        String stockName = getValueById(model, index - model.scrollPos, 55);
        String stockCode = getValueById(model, index - model.scrollPos, 4);
        String hxCode = getValueById(model, index - model.scrollPos, 36018);
        // getStockNameAt returns the row's market id, which becomes the request's market id.
        String marketId = getStockNameAt(index);

        RequestInformationStruction requestInfomation = new RequestInformationStruction();
        requestInfomation.setStockCode(stockCode);
        requestInfomation.setStockName(stockName);
        requestInfomation.setStockHexinCode(hxCode);
        requestInfomation.setMarketId(marketId);
        return requestInfomation;
    }

    private String getStockNameAt(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 83193, new Class[]{int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String buying = "--";
        if (model != null && index >= model.scrollPos && index < model.scrollPos + model.rowCount) {
            buying = model.getMarketIdAt(index - model.scrollPos);
        }

        return buying;
    }

    public String getValueById(AndroidColumnDragableTableModel modelSource, int index, int pid) {
        // Returns "--" for a missing or empty model or an index outside 0 to rowCount-1; the index
        // is a row within cellValues, not a list position.
        if (modelSource == null || modelSource.rowCount <= 0 || modelSource.colCount <= 0
                || index < 0 || index >= modelSource.rowCount) {
            return "--";
        }
        if (pid == 36018 && modelSource.stockNames != null && modelSource.stockNames.length > index) {
            return modelSource.stockNames[index];
        } else {
            // Linear search for the column id. With columnIds {55, 10, 4} and pid 4 the loop stops
            // at 2 and cellValues[index][2] is returned; an id that is not found gives "--".
            int columnIndex = 0;
            int length = modelSource.columnIds.length;
            for (; columnIndex < length; columnIndex++) {
                if (modelSource.columnIds[columnIndex] == pid) {
                    break;
                }
            }
            if (columnIndex == length) {
                columnIndex = -1;
            }
            if (columnIndex != -1) {
                return modelSource.cellValues[index][columnIndex];
            }
        }
        return "--";
    }

    private AndroidColumnDragableTableModel buildSingleStockModel(AndroidColumnDragableTableModel model, String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model, stockCode}, this, changeQuickRedirect, false, 83195, new Class[]{AndroidColumnDragableTableModel.class, String.class}, AndroidColumnDragableTableModel.class);
        if (proxy.isSupported) {
            return (AndroidColumnDragableTableModel) proxy.result;
        }
        // The index from getPositionByCode is a row within model, so it can be used directly on
        // cellValues, stockNames and cellColors.
        int index = getPositionByCode(stockCode);
        if (index == -1) {
            return null;
        }

        AndroidColumnDragableTableModel mClickModel = new AndroidColumnDragableTableModel(ctrlId);

        mClickModel.columnIds = model.columnIds;
        // The copy shares columnIds and tableHead with the source model and holds one row, so
        // rowCount and totalSize are both 1.
        mClickModel.rowCount = 1;
        mClickModel.colCount = model.colCount;
        mClickModel.cellValues = new String[][]{model.cellValues[index]};
        mClickModel.stockNames = new String[]{model.stockNames[index]};
        mClickModel.marketIds = new String[]{model.getMarketIdAt(index)};
        mClickModel.cellColors = new int[][]{model.cellColors[index]};
        mClickModel.tableHead = model.tableHead;
        mClickModel.totalSize = 1;
        return mClickModel;
    }

    public int getPositionByCode(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 83196, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Scans the loaded rows by column id 4 and returns the first row with a matching code, or
        // -1; stockCode must not be null.
        for (int i = 0; i < model.rowCount; i++) {
            if (stockCode.equals(getValueById(model, i, 4))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void dataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.model == null || dataCollect == null) {
            return;
        }
        // The list jumps back to its first row before each refresh.
        if (listView != null) listView.setSelection(0);
        // While the constituent table is open, refreshes go to it instead of this table.
        if (mCfTable != null && mCfTable.isOpen) {
            mCfTable.dataSetChanged();
        } else {
            super.dataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 83189, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (getListView() != null) {
            // A configuration change resets the horizontal scroll by scrolling back by the current
            // offset.
            int offset = getListView().getMoveItemScrollX();
            getListView().itemScrollBy(-offset, 0);
        }

    }

    @Override
    public int getHeaderFixWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83200, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // The header's fixed part is DP_105 minus DP_8, which differs from fixColumnWidth set in
        // initColumnWidth.
        return getContext().getResources().getDimensionPixelOffset(R.dimen.DP_105)
                - getContext().getResources().getDimensionPixelOffset(R.dimen.DP_8);
    }

}
