/*
 * Server-paged stock table with draggable columns. Each page request joins a template id list, a
 * row window and a sort clause. parseRuntimeParam stores the template ids and the page title,
 * which createRequestStr and getTitleStruct read later. setSortState keeps the shared sort state's
 * request string in step with the chosen column and order. A row tap logs events, builds stock
 * info from that row's cells and, through performOnItemClickSANBAN, opens frame 5233 with the
 * row's market attached; each non-trivial method first offers the call to PatchProxy and returns
 * its result instead when it reports support.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class HangQingXinSanBanTable extends AbsColumnDragableTable {
    /**
     * Passed to PatchProxy at the start of each overriding method; when the returned result
     * reports support, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String[] tableNames;//表头名称
    /**
     * Column ids passed with tableNames to BaseDataCollect; defaultSortId 34818 is the third
     * entry, so the initial sort uses a column the table requests.
     */
    private int[] columnIds = {55, 10, 34818, 34821, 19, 13, 8, 9, 34312, 4}; // 添加property时的id值
    private int defaultSortOrder = 0;//默认排序顺序
    private int defaultSortId = 34818; //默认排序字段
    /**
     * Order goes first and id second, so setSortState(34818, 0) yields
     * "sortorder=0\nsortid=34818\n", with each line ending in a newline like the other request
     * lines.
     */
    private static String sortRequestFormat = "sortorder=%s\nsortid=%s\n"; // 排序字符串格式

    /**
     * Empty until parseRuntimeParam finds a "templates" entry; the value is then sent verbatim
     * after "templates=" in every request.
     */
    private String templateIds = "";
    private String pageTitle = "";
    private final static int pageRowCount = 33; //每页行数
    private final static int unsetValue = -1;

    public HangQingXinSanBanTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources rs = getResources();
        // Header names come from a string-array resource, and getBaseDataCollect passes them
        // together with columnIds.
        tableNames = rs.getStringArray(R.array.hangqing_sanban_tablenames);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        Resources rs = getResources();
        loadingText = rs.getString(R.string.ifind_string_default_str);
        // Runs after super.onFinishInflate, so the base table is set up before its sort state is
        // read or created here from defaultSortId and defaultSortOrder.
        setSortState(defaultSortId, defaultSortOrder);
    }

    @Override
    public void parseRuntimeParam(EQParam ps) {
        if (PatchProxy.proxy(new Object[]{ps}, this, changeQuickRedirect, false, 24878, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(ps);
        // Only a non-null HashMap value is read; any other param, or a map lacking a key, leaves
        // templateIds and pageTitle as they were.
        if (!(null == ps || null == ps.getValue() || !(ps.getValue() instanceof HashMap))) {
            HashMap<?, ?> map = (HashMap<?, ?>) ps.getValue();
            Object objId = map.get("templates");
            // The values under "templates" and "title" are cast directly, so they must be Strings;
            // these stored values take effect for later requests and title builds.
            if (objId != null) {
                this.templateIds = (String) objId;
            }
            Object title = map.get("title");
            if (null != title) {
                this.pageTitle = (String) title;
            }
        }
    }

    /**
     * 设置排序状态
     */
    private void setSortState(int sortId, int order) {
        Object[] objArr = {new Integer(sortId), new Integer(order)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 24885, new Class[]{cls, cls}, Void.TYPE).isSupported) {
            SortItemDataState sortData = getSortStateData();
            // The string is built before the null check, so both branches store the same request
            // text.
            String sortString = String.format(sortRequestFormat, Integer.valueOf(order), Integer.valueOf(sortId));
            // With no existing state, a new SortItemDataState is installed; otherwise the existing
            // object is updated in place, so anything holding it sees the new column and order.
            if (sortData == null) {
                SortItemDataState newSortData = new SortItemDataState(order, sortId, null, sortString);
                setSortItemDataState(newSortData);
                return;
            }
            sortData.update(order, sortId, "", sortString);
        }
    }

    /**
     * 创建请求字符串
     */
    @Override
    public String createRequestStr(int startRow, int rowcount, String paramKeySortType, boolean fx) {
        Object[] objArr = {new Integer(startRow), new Integer(rowcount), paramKeySortType, new Byte(fx ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        Class cls2 = Boolean.TYPE;
        PatchProxyResult onePatchResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 24884, new Class[]{cls, cls, String.class, cls2}, String.class);
        if (onePatchResult.isSupported) {
            return (String) onePatchResult.result;
        }
        // Example: templateIds "a", rowcount 33, startRow 0 gives
        // "templates=a\nrowcount=33\nstartrow=0\n" followed by paramKeySortType as is; a null sort
        // argument would be appended as the text "null".
        return "templates=" + this.templateIds + "\nrowcount=" + rowcount + "\nstartrow=" + startRow + "\n" + paramKeySortType;
    }

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        PatchProxyResult onePatchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24880, new Class[0], AbsColumnDragableTable.BaseDataCollect.class);
        if (onePatchResult.isSupported) {
            return (AbsColumnDragableTable.BaseDataCollect) onePatchResult.result;
        }
        // Page size is pageRowCount (33 rows); the two fixed ids and unsetValue (-1) fill the
        // remaining slots before the column ids and names.
        return new AbsColumnDragableTable.BaseDataCollect(pageRowCount, 1706, 5304, unsetValue, columnIds, tableNames);
    }

    /**
     * 设置标题
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult onePatchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24879, new Class[0], TitleBarStruct.class);
        if (onePatchResult.isSupported) {
            return (TitleBarStruct) onePatchResult.result;
        }
        TitleBarStruct titlestruct = new TitleBarStruct();
        // The search view is set on every call; a title is added only when pageTitle is non-empty,
        // otherwise the struct is returned without one.
        titlestruct.setRightView(TitleBarViewBuilder.buildSearchView(getContext()));
        if (pageTitle == null || "".equals(pageTitle)) {
            return titlestruct;
        }
        titlestruct.setTitle(pageTitle);
        return titlestruct;
    }

    @Override
    public void initProperty() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24881, new Class[0], Void.TYPE).isSupported) {
            setFixCountLineType(2);
            // new Handler() binds to the Looper of the calling thread, so initProperty must run on
            // a thread that has one.
            this.uiHandler = new Handler();
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> adapterView, View view, int position, long id) {
        Object[] objArr = {adapterView, view, new Integer(position), new Long(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = AdapterView.class;
        clsArr[1] = View.class;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Long.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 24882, clsArr, Void.TYPE).isSupported) {
            String pageId = String.valueOf(5233);
            // The report goes out before the data check, so it is logged even when
            // chargeDataSecurity rejects the tap.
            MiddlewareProxy.reportCbasModel(new CbasModel("af_sb_gg", new CbasJumpPageModel(pageId)));
            if (!chargeDataSecurity(position, (AndroidColumnDragableTableModel) this.model, 4)) {
                return;
            }
            // The model row is position minus scrollPos; for example, position 40 with scrollPos
            // 33 reads row 7. Columns 55, 4 and 36018 supply the two ids for EQBasicStockInfo and
            // its mHexinCode.
            String xsHqId = this.model.getText(position - ((AndroidColumnDragableTableModel) this.model).scrollPos, 55);
            String xsCode = this.model.getText(position - ((AndroidColumnDragableTableModel) this.model).scrollPos, 4);
            String mHexinCode = this.model.getText(position - ((AndroidColumnDragableTableModel) this.model).scrollPos, 36018);
            // When that cell is missing or shows "--", the value comes from
            // MiddlewareProxy.getStockName(xsCode) instead.
            if (mHexinCode == null || "--".equals(mHexinCode.trim())) {
                mHexinCode = MiddlewareProxy.getStockName(xsCode);
            }
            EQBasicStockInfo stockinfo = null;
            // A missing or "--" code leaves stockinfo null; the click event is still sent below,
            // but performOnItemClickSANBAN then returns without navigating.
            if (!(xsCode == null || "--".equals(xsCode.trim()))) {
                stockinfo = new EQBasicStockInfo(xsHqId, xsCode);
                stockinfo.mHexinCode = mHexinCode;
            }
            String click_str = getClickStr(position);
            CBASUtil.sendCbasToFrame(CBASUtil.joinStrings(getCbasPre(), click_str), 5233);
            performOnItemClickSANBAN(position, 5233, view, stockinfo);
        }
    }

    public final void performOnItemClickSANBAN(int index, int frameID, View v, EQBasicStockInfo stockinfo) {
        Object[] objArr = {new Integer(index), new Integer(frameID), v, stockinfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        Class[] clsArr = {cls, cls, View.class, EQBasicStockInfo.class};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 24883, clsArr, Void.TYPE).isSupported) {
            if (stockinfo == null) {
                return;
            }
            // The market defaults to column 2 of the row; a marketIds entry replaces it only when
            // the array exists and the row is in bounds. For example, row 7 with 33 entries uses
            // marketIds[7], while row -1 keeps the cell text.
            String marketId = this.model.getText(index - ((AndroidColumnDragableTableModel) this.model).scrollPos, 2);
            if (!(this.model.marketIds == null || index - ((AndroidColumnDragableTableModel) this.model).scrollPos < 0 || index - ((AndroidColumnDragableTableModel) this.model).scrollPos >= this.model.marketIds.length)) {
                marketId = this.model.marketIds[index - ((AndroidColumnDragableTableModel) this.model).scrollPos];
            }
            EQAction action = new EQGotoFrameAction(1, frameID);
            stockinfo.setmMarket(marketId);
            stockinfo.setmFlag("4");
            EQGotoParam gotoparam = new EQGotoParam(1, stockinfo);
            setDefaultFrameIdToEQParam(gotoparam);
            // saveStockListStruct receives the tapped index, the model and the param, and its
            // return value becomes the goto index.
            gotoparam.index = saveStockListStruct(index, (AndroidColumnDragableTableModel) this.model, gotoparam);
            gotoparam.resetToDefault();
            action.setParam(gotoparam);
            // The action runs against the Activity resolved from this view's Context.
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }

    /**
     * Back presses and menu items are reported as unhandled (false), the bottom area as hidden,
     * and no footer view is supplied.
     */
    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
