/*
 * Draggable-column table that lists stocks for a code passed in as a runtime parameter.
 * parseRuntimeParam stores the code and, only once, seeds a default sort state. The
 * createRequestStr override produces the request text from paging, market id, control content and
 * that code. getBaseDataCollect describes the ids and columns to fetch. Tapping a row inside the
 * loaded window packs every loaded row into a stock list and goes to frame 5233 at the tapped
 * entry. Most overrides first let the patch proxy handle the call.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 新兴概念相关个股列表
 */
public class HangQingXXGNStockList extends AbsColumnDragableTable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static int INVALID_POSITION = -1;
    private static final int[] COLUMN_IDS = new int[] { 55, 10, 34818, 34821, 48, 34819, 34311, 13, 19, 8, 9, 34312, 4 };
    private static final int DEFAULT_SORT_ORDER = 0;
    /**
     * The default sort column, 34818, is the third id in COLUMN_IDS and is used with order
     * DEFAULT_SORT_ORDER.
     */
    private static final int DEFAULT_SORT_ID = 34818;
    private static final String[] COLUMN_NAMES = new String[] { "", "现价", "涨幅", "涨跌", "增速", "振幅", "量比", "成交量", "成交额",
            "最高", "最低", "换手" };

    /**
     * Never reassigned in this class, so every request carries marketid=0.
     */
    private int marketId = 0;
    /**
     * Stays null until parseRuntimeParam sets it. Before then, string concatenation in
     * createRequestStr writes stockcode=null.
     */
    private String stockCode;

    public HangQingXXGNStockList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HangQingXXGNStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingXXGNStockList(Context context) {
        super(context);
    }

    /**
     * 初始化排序数据，仅在尚未设置排序状态时生效。
     * 
     * @param sortid
     *            排序的标号
     * @param sortorder
     *            排序的升降级
     */
    private void initSortData(int sortid, int sortorder) {
        if (PatchProxy.proxy(new Object[] { sortid, sortorder }, this, changeQuickRedirect, false, 24876, new Class[] {
                int.class, int.class }, Void.TYPE).isSupported) {
            return;
        }
        // State is seeded only when none exists, so a sort the user has chosen survives later
        // runtime parameters.
        if (getSortItemDataState() == null) {
            StringBuilder sortdata = new StringBuilder("sortorder=");
            // The control text always comes from the default constants, giving sortorder=0, a
            // newline, then sortid=34818. The state's id and order come from the arguments, and
            // the only caller passes those same defaults.
            sortdata.append(DEFAULT_SORT_ORDER).append("\n").append("sortid=").append(DEFAULT_SORT_ID);
            SortItemDataState sortitemdatastate = new SortItemDataState(sortorder, sortid, null, sortdata.toString());
            setSortItemDataState(sortitemdatastate);
        }
    }

    @Override
    public void initProperty() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 24870, new Class[] {}, Void.TYPE)
                .isSupported) {
            return;
        }
        setFixCountLineType(2);
        // The no-argument Handler binds to the looper of the thread that runs initProperty.
        uiHandler = new Handler();
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 24868, new Class[] {}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onPageFinishInflate();
        // Assigned after the base class has finished its own inflate handling.
        loadingText = getResources().getString(R.string.ifind_string_default_str);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * 拼合请求
     */
    @Override
    public String createRequestStr(int __sort, int __pageSize, String ctrlContent, boolean leadingFrist) {
        // The boolean is packed as byte 1 or 0 in the argument array, while clsArr declares
        // Boolean.TYPE for it. The first two slots share Integer.TYPE.
        Object[] args = new Object[] { __sort, __pageSize, ctrlContent, leadingFrist ? (byte) 1 : (byte) 0 };
        Class[] clsArr = new Class[4];
        clsArr[1] = clsArr[0] = Integer.TYPE;
        clsArr[2] = String.class;
        clsArr[3] = Boolean.TYPE;
        PatchProxyResult patchProxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 24872, clsArr,
                String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        // Take __sort 40, __pageSize 20, marketId 0, control content C and code X. The result is
        // rowcount=20, startrow=40, marketid=0, C, stockcode=X, one per line with no trailing
        // newline. So __sort acts as the starting row.
        String marketId = "marketid=" + this.marketId;
        String stockCode = "stockcode=" + this.stockCode;
        StringBuilder sb = new StringBuilder("rowcount=");
        sb.append(__pageSize).append("\n");

        sb.append("startrow=").append(__sort).append("\n");
        sb.append(marketId).append("\n").append(ctrlContent).append("\n");
        sb.append(stockCode);
        return sb.toString();
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24869,
                new Class[0], BaseDataCollect.class);
        if (patchProxy.isSupported) {
            return (BaseDataCollect) patchProxy.result;
        }
        // A new descriptor is built on every call from fixed ids, INVALID_POSITION and the shared
        // column arrays.
        BaseDataCollect collect = new BaseDataCollect(38, 1703, 5204, INVALID_POSITION, COLUMN_IDS, COLUMN_NAMES);
        return collect;
    }

    @Override
    public void parseRuntimeParam(EQParam eqparam) {
        if (PatchProxy
                .proxy(new Object[] { eqparam }, this, changeQuickRedirect, false, 24874, new Class[] { EQParam.class },
                        Void.TYPE).isSupported) {
            return;
        }
        // The base class sees the parameter first. The first value is then cast to String as the
        // stock code, and a null parameter keeps the previous code.
        super.parseRuntimeParam(eqparam);
        if (eqparam != null) {
            stockCode = ((String) eqparam.getValue(0));
        }
        // Runs even for a null parameter, but only takes effect if no sort state exists yet.
        initSortData(DEFAULT_SORT_ID, DEFAULT_SORT_ORDER);
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[] { adapterView, view, new Integer(position), new Long(id) }, this,
                changeQuickRedirect, false, 24871, new Class[] { AdapterView.class, View.class, Integer.TYPE,
                        Long.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Only rows inside the loaded window count. With scrollPos 20 and rowCount 15, positions
        // 20 to 34 are handled and any other tap is ignored.
        if (model != null && position >= model.scrollPos && position < (model.scrollPos + model.rowCount)) {
            // When chargeDataSecurity returns false for the tapped row, the tap does nothing.
            boolean available = chargeDataSecurity(position, model, 4);
            if (!available) {
                return;
            }

            TitleLabelListStruct stockListStruct = new TitleLabelListStruct();
            List stockNames = new List();
            List stockCodes = new List();
            List stockMarketIds = new List();
            List stockHexinCodes = new List();
            // Every loaded row goes into the lists, not just the tapped one. Columns 55, 4 and
            // 36018 are read by window-relative row index, from 0 to rowCount minus 1.
            for (int i = 0; i < this.model.rowCount; ++i) {
                stockNames.add(this.model.getText(i, 55));
                stockCodes.add(this.model.getText(i, 4));
                stockHexinCodes.add(this.model.getText(i, 36018));
            }
            // Market ids are copied only when the model has them. The market list can therefore be
            // empty while the other three lists have rowCount entries.
            if (this.model.marketIds != null) {
                for (String str : this.model.marketIds) {
                    stockMarketIds.add(str);
                }
            }
            // The index is window-relative: tapping position 25 with scrollPos 20 marks entry 5,
            // which lines up with the row order of the lists above.
            stockListStruct.setStockListIndex(position - this.model.scrollPos);
            stockListStruct.setStockNames(stockNames);
            stockListStruct.setStockCodes(stockCodes);
            stockListStruct.setStockHexinCodes(stockHexinCodes);
            stockListStruct.setStockMarketIds(stockMarketIds);
            // The middleware turns the packed list into the index stored on the goto parameter.
            // The full list also travels as the stock_list extra.
            int stocklistindex = MiddlewareProxy.getStockListSortIndex(stockListStruct);
            EQAction eqaction = new EQGotoFrameAction(1, 5233);
            EQGotoParam param = new EQGotoParam(1, getStockInfoByPosition(position, this.model));

            param.index = stocklistindex;
            param.putExtraKeyValue("stock_list", stockListStruct);
            param.resetDefaults();
            eqaction.setParam(param);
            // The action runs against the activity found from this view's context.
            MiddlewareProxy.executeAction(ActivityUtil.getActivityFromContext(this.getContext()), eqaction);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // 本页无按键
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24873,
                new Class[0], TitleBarStruct.class);
        if (patchProxy.isSupported) {
            return (TitleBarStruct) patchProxy.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The page title is fixed, and a search view is placed on the right of the title bar.
        titleBarStruct.setTitle("相关个股");
        View rightItem = TitleBarViewBuilder.buildSearchView(getContext());
        titleBarStruct.setRightView(rightItem);
        return titleBarStruct;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent motionevent) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { motionevent }, this, changeQuickRedirect, false,
                24875, new Class[] { MotionEvent.class }, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        // Only trackball movement with a nonzero Y component refreshes the rows. The event still
        // goes to the base handler, and its result is returned.
        if (motionevent.getY() != 0) {
            refreshTableItems();
        }
        return super.onTrackballEvent(motionevent);
    }
}
