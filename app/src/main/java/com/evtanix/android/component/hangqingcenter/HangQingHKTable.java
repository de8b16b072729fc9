/*
 * Drives a column-draggable quote table for the HK market, configured per plate code taken from
 * the runtime parameter. parseRuntimeParam reads the plate code and restores the default columns
 * and names. It then lets loadPlateSettings apply the title and, for plate 29, the hot-list
 * columns, after which initSortData stores a sort state carrying the request text for that plate.
 * getBaseDataCollect and createRequestStr hand the control, page and frame ids, the columns and
 * the request text to the base table. Releasing a touch logs the swipe direction through CBAS with
 * a plate prefix, and a row tap logs the click and opens frame 5233 for that stock.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class HangQingHKTable extends AbsColumnDragableTable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int PAGE_TYPE_HK = 22;
    private static final int DEFAULT_SORT_ID = 34818;
    private static final int DEFAULT_ORDER = 0;
    private static final int FLAG_ONE = 1;
    private static final String CBAS_SHU = "shu";
    private static final int SWIPE_THRESHOLD = 30;
    /**
     * Template passed to the base table by getBaseDataCollect; its two placeholders take a sort id
     * and then a market id.
     */
    private static String REQUEST_FORMAT_SORT_MARKET = "sortid=%s\nmarketId=%s";
    /**
     * Filled by initSortData with the sort order and plate code, with sortid fixed to the
     * DEFAULT_SORT_ID value; for example, order 0 and plate 24 give sortorder=0, sortid=34818 and
     * marketId=24 on three lines.
     */
    private static String REQUEST_FORMAT_ORDER_MARKET = "sortorder=%s\nsortid=34818\nmarketId=%s";
    /**
     * Used verbatim for plate 29, so that list ignores both the sort order and the plate code.
     */
    private static String REQUEST_FIXED_24H = "id=4026\nsortid=34822\nmarketkey=HK";
    private static Map<String, String> MARKET_NAMES = new HashMap<>();
    private EQParam paramCache;
    /**
     * Stays null until parseRuntimeParam sets it to defaultColumns or, for plate 29, to
     * hotColumns.
     */
    private int[] columnIds;
    /**
     * Frame template names read from the runtime parameter; a non-empty override wins over the
     * fallback when a row is opened, and each keeps its last value when a later parameter carries
     * no String for it.
     */
    private String templateOverride;
    private String templateFallback;
    private int[] defaultColumns = {55, 10, DEFAULT_SORT_ID, 34821, 19, 13, 8, 9, 34312, 4};
    private int[] hotColumns = {55, 10, DEFAULT_SORT_ID, 34824, 4};
    private String[] tableNames = null;
    private int ctrlIdValue = 4079;
    private int frameIdValue = 5305;
    private int pageIdValue = 21208;
    private int pageType = 22;
    private String titleText = "";
    private String marketKey = "HK";
    /**
     * Selects the title, columns, CBAS prefix and request text; it is replaced only when the
     * parameter's value type is 42.
     */
    private String plateCode = "24";
    /**
     * Passed to initSortData on every parse; no shown code changes it from 0.
     */
    private int sortOrder = 0;
    /**
     * Touch-down position, kept so that ACTION_UP can compute the swipe distance.
     */
    private float touchDownX = 0.0f;
    private float touchDownY = 0.0f;

    static {
        MARKET_NAMES.put("240", "港股主板");
        MARKET_NAMES.put("270", "港股创业板");
    }

    public HangQingHKTable(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.tableNames = context.getResources().getStringArray(R.array.select_stock_incommon_tablenames);
    }

    /**
     * Runs after parseRuntimeParam has reset the defaults. Most plates only set the title, while
     * 29 also swaps in hotColumns with their names and turns off header sorting; an unknown code
     * keeps whatever title was set before.
     */
    private void loadPlateSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (plateCode) {
            case "24":
                titleText = "港股-主板";
                return;
            case "25":
                titleText = "港股-国企股";
                return;
            case "26":
                titleText = "港股-红筹股";
                return;
            case "27":
                titleText = "港股-创业板";
                return;
            case "29":
                titleText = "港股-24H最热";
                columnIds = hotColumns;
                tableNames = getContext().getResources().getStringArray(com.evtanix.ifind.android.R.array.select_name_new_up_tablenames_24h);
                setHeaderSortAble(false);
                return;
            case "40":
                titleText = "港股-全部";
                return;
            default:
                return;
        }
    }

    /**
     * The prefix includes its trailing dot for plates 24 and 27; every other plate gets an empty
     * prefix, so its swipe events start directly with shu.
     */
    private String getCbasPerfix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24780, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        switch (plateCode) {
            case "24":
                return "gangguzhuban.";
            case "27":
                return "gangguchuangyeban.";
            default:
                return "";
        }
    }

    /**
     * The sortOrder parameter shadows the field. An existing SortItemDataState from the base table
     * is updated in place, otherwise a new one is created, and either way it is set back on the
     * table.
     */
    private void initSortData(int sortId, int sortOrder) {
        Object[] args = {new Integer(sortId), new Integer(sortOrder)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 24777, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        SortItemDataState sortStateData = getSortStateData();
        // The format has no placeholders for plate 29, so String.format returns it unchanged.
        String format = "29".equals(plateCode) ? String.format(REQUEST_FIXED_24H) : String.format(REQUEST_FORMAT_ORDER_MARKET, Integer.valueOf(sortOrder), plateCode);
        if (sortStateData == null) {
            sortStateData = new SortItemDataState(sortOrder, sortId, null, format, plateCode);
        } else {
            sortStateData.updateWithMarket(sortOrder, sortId, null, format, plateCode);
        }
        setSortItemDataState(sortStateData);
    }

    @Override
    public String createRequestStr(int startRow, int rowCount, String requestInfo, boolean isDefault) {
        Object[] args = {new Integer(startRow), new Integer(rowCount), requestInfo, new Byte(isDefault ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = String.class;
        paramTypes[3] = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 24786, paramTypes, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For example, startRow 0 and rowCount 20 with the plate 24 request text give rowcount=20,
        // startrow=0, then sortorder=0, sortid=34818 and marketId=24, one per line.
        return "rowcount=" + rowCount + "\nstartrow=" + startRow + "\n" + requestInfo;
    }

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24782, new Class[0], AbsColumnDragableTable.BaseDataCollect.class);
        if (proxy.isSupported) {
            return (AbsColumnDragableTable.BaseDataCollect) proxy.result;
        }
        // The column ids and names passed here are whatever parseRuntimeParam and
        // loadPlateSettings last set.
        return new AbsColumnDragableTable.BaseDataCollect(this.ctrlIdValue, this.pageIdValue, this.frameIdValue, this.pageType, this.columnIds, this.tableNames, REQUEST_FORMAT_SORT_MARKET);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24787, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle(this.titleText);
        // When MarketUtil.isGangguTipForceOn() is true, the right side is a refresh icon;
        // otherwise it is the search view.
        if (MarketUtil.isGangguTipForceOn()) {
            titleBarStruct.setRightView(TitleBarViewBuilder.buildIconButton(getContext(), com.evtanix.ifind.android.R.drawable.hkstockrefresh, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24788, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only taps on title_bar_right1 count: they record an analytics event,
                    // re-request the table, and then clear the middleware refresh flag.
                    if (view.getId() == R.id.title_bar_right1) {
                        MiddlewareProxy.getBehaviorAnalysis().recordEvent("行情.港股主板.refresh", 1, UserBehaviorAnalysis.currentTimeSeconds());
                        HangQingHKTable.this.request();
                        MiddlewareProxy.setNeedRefresh(false);
                    }
                }
            }));
        } else {
            titleBarStruct.setRightView(TitleBarViewBuilder.buildSearchView(getContext()));
        }
        return titleBarStruct;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void initProperty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setNeedCustomItemView(false);
        setFixCountLineType(2);
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the UI thread.
        this.uiHandler = new Handler();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // loadingText is set only after the base inflation has run.
        this.loadingText = getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_default_str);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 24781, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onTouch(motionEvent);
        // The action is masked to its low byte.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchDownX = motionEvent.getX();
            this.touchDownY = motionEvent.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            // On release, log the dominant swipe direction once it passes the threshold
            float x = motionEvent.getX() - this.touchDownX;
            float y = motionEvent.getY() - this.touchDownY;
            // A swipe counts once either distance reaches 30 px, and the larger axis decides its
            // direction, so equal distances log nothing; for example, dx 40 and dy -10 on plate 24
            // send gangguzhuban.shu.left.to.right.
            if (Math.abs(x) >= 30.0f || Math.abs(y) >= 30.0f) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0.0f) {
                        CBASUtil.sendCbas(getCbasPerfix() + CBAS_SHU + ".left.to.right");
                    } else if (x < 0.0f) {
                        CBASUtil.sendCbas(getCbasPerfix() + CBAS_SHU + ".right.to.left");
                    }
                } else if (Math.abs(x) < Math.abs(y)) {
                    if (y > 0.0f) {
                        CBASUtil.sendCbas(getCbasPerfix() + CBAS_SHU + ".down.to.up");
                    } else if (y < 0.0f) {
                        CBASUtil.sendCbas(getCbasPerfix() + CBAS_SHU + ".up.to.down");
                    }
                }
            }
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 24778, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(param);
        // Value type 42 carries the plate code as a String; any other type keeps the current
        // plate.
        if (param.getValueType() == 42) {
            this.plateCode = (String) param.getValue();
        }
        // The default columns are restored first, so a plate other than "29" does not inherit the
        // hot-list columns, names or unsortable headers from an earlier parse.
        this.columnIds = this.defaultColumns;
        this.tableNames = getContext().getResources().getStringArray(R.array.select_stock_incommon_tablenames);
        setHeaderSortAble(true);
        loadPlateSettings();
        // Built after the plate is settled, because the request text depends on plateCode.
        initSortData(DEFAULT_SORT_ID, this.sortOrder);
        Object value = param.getValue(242);
        if (value instanceof String) {
            this.templateOverride = (String) value;
        }
        Object value2 = param.getValue(174);
        if (value2 instanceof String) {
            this.templateFallback = (String) value2;
        }
    }

    public final void performOnItemClickGG(int position, int frameId, View view, EQBasicStockInfo basicStockInfo) {
        Object[] args = {new Integer(position), new Integer(frameId), view, basicStockInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = View.class;
        paramTypes[3] = EQBasicStockInfo.class;
        if (PatchProxy.proxy(args, this, redirect, false, 24785, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        EQAction gotoAction = new EQGotoFrameAction(1, frameId);
        // The stock for the target frame is read from model at the clicked position.
        EQGotoParam gotoParam = new EQGotoParam(1, getStockInfoByPosition(position, this.model));
        // The override is applied only when it is non-empty; otherwise the fallback name is passed
        // on.
        if (TextUtils.isEmpty(this.templateOverride)) {
            DefalutTemlateSelectedManager.applyDefaultFrame(gotoParam, this.templateFallback);
        } else {
            DefalutTemlateSelectedManager.applyDefaultFrame(gotoParam, this.templateOverride);
        }
        // The row list is saved alongside the param, and its returned index is stored before the
        // extras are applied and the action is executed.
        gotoParam.index = saveStockListStruct(position, this.model, gotoParam);
        gotoParam.applyExtras();
        gotoAction.setParam(gotoParam);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoAction);
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 24784, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rows that fail the chargeDataSecurity check are neither logged nor opened.
        if (!chargeDataSecurity(position, this.model, 4)) {
            return;
        }
        String clickStr = getClickStr(position);
        // The click is logged against frame 5233, the same frame the row then opens.
        CBASUtil.sendCbasToFrame(CBASUtil.joinWithDot(getCbasPre(), clickStr), 5233);
        performOnItemClickGG(position, 5233, view, null);
    }

    /**
     * Unlike the XML constructor, this leaves tableNames null until parseRuntimeParam loads them.
     */
    public HangQingHKTable(Context context) {
        super(context);
    }
}
