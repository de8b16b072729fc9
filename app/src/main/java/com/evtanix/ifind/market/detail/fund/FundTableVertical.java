/*
 * Shows a sortable, column-draggable table of funds for one fund category and opens a detail frame
 * when a row is tapped. The category arrives as a FundTypeBean through parseRuntimeParam. That
 * method fills the parallel header arrays ids and table_Heads, picks the default sort column and
 * refreshes, and getBaseDataCollect later hands those arrays to the base table. Requests go from
 * request() to sendRequest, whose text comes from createRequestStr, so the bean and sortColumnId
 * must be set before data is asked for. Most methods first ask PatchProxy whether a patch handles
 * the call and, if so, return its result or skip the body.
 */
package com.evtanix.ifind.market.detail.fund;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FundTableVertical extends AbsColumnDragableTable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int SORT_ASCENDING = 1;
    private static final int SORT_DESCENDING = 0;
    private static final int SORT_NONE = -1;
    private static int currentSortState = SORT_NONE;
    /**
     * Category this table shows; null until parseRuntimeParam receives a parameter, and while null
     * the title falls back to a default and createRequestStr returns an empty string.
     */
    private FundTypeBean fundTypeBean;
    //当前排序的sortId
    private int sortColumnId = SORT_NONE;

    /**
     * Column ids and header labels, parallel by index; both stay null until parseRuntimeParam
     * copies them from the bean's FundTemplate.
     */
    public int[] ids = null;
    public String[] table_Heads = null;

    public FundTableVertical(Context context) {
        super(context);
    }

    public FundTableVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundTableVertical(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
        return;
    }

    /**
     * Sends the same request text twice, once through the buffered path and once with an
     * acknowledgement, and does nothing while the model is missing or the instance id is still -1;
     * the two leading ids match those given to BaseDataCollect in getBaseDataCollect.
     */
    private void sendRequest(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73017, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if (this.model != null && getInstanceId() != -1) {
            MarketRequest.sendBufferedRequest(5308, 1739, getInstanceId(), getRequestText(false));
            MarketRequest.sendRequestWithAck(5308, 1739, getInstanceId(), getRequestText(false), true, false);
        }
    }

    /**
     * Builds the initial sort state only when none exists, so a state already chosen survives
     * later calls; onFinishInflate resets it to null so the first call after inflation takes
     * effect. The order argument goes into the state object, while the embedded text is built from
     * the field sortColumnId with sortorder=0.
     */
    private void initSortData(int sortid, int order) {
        if (PatchProxy.proxy(new Object[]{sortid, order}, this, changeQuickRedirect, false, 73014, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getSortItemDataState() == null) {
            String str = "sortorder=" + 0 +
                    "\nsortid=" + sortColumnId;
            SortItemDataState sortItemDataState = new SortItemDataState(order, sortid, null, str);
            setSortItemDataState(sortItemDataState);
        }
    }

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        // Without a patch result, the collect object is built from the current ids and table_Heads
        // with SORT_NONE as the sort value, so a call before parseRuntimeParam passes null arrays.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73012, new Class[0], AbsColumnDragableTable.BaseDataCollect.class);
        return result.isSupported ? (AbsColumnDragableTable.BaseDataCollect) result.result : new BaseDataCollect(1, 1739, 5308, SORT_NONE, ids, table_Heads);
    }

    @Override
    public ColumnDragableListView getListView() {
        return this.listView;
    }

    /**
     * Uses the category name when a bean is set, otherwise a fixed default title, and asks the
     * module manager for a search view built with this view's context to put on the right;
     * whatever the manager returns is cast to View.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73010, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        if (this.fundTypeBean != null) {
            titleBarStruct.setTitle(this.fundTypeBean.getName());
        } else {
            titleBarStruct.setTitle("基金列表");
        }
        ModuleEvent searchEvent = new ModuleEvent(7, "search_view");
        searchEvent.putExtra("get_view_context", getContext());
        View view = (View) HxModuleManager.getInstance().getResult("ifind", searchEvent);
        titleBarStruct.setRightView(view);
        return titleBarStruct;
    }

    @Override
    public void initColumnWidthChild() {
    }

    /**
     * The Handler is created without a Looper argument, so it binds to the thread that calls
     * initProperty.
     */
    @Override
    public void initProperty() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73013, new Class[0], Void.TYPE).isSupported) {
            setNeedCustomItemView(false);
            setFixCountLineType(2);
            this.uiHandler = new Handler();
        }
    }

    @Override
    public void onBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73020, new Class[0], Void.TYPE).isSupported) {
            super.onBackground();
        }
    }

    /**
     * Clears any sort state so the next initSortData builds a fresh one, and turns on header
     * sorting.
     */
    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73008, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            this.loadingText = getResources().getString(R.string.ifind_string_default_str);
            setSortItemDataState(null);
            setHeaderSortAble(true);
            if (this.listView != null) {
                this.listView.setDivider(new ColorDrawable(SkinManager.getInstance().getColor(R.color.ifind_list_divide_color)));
                ((ThemeInflaterFactory) ((Activity) getContext()).getLayoutInflater().getFactory()).addSkinAttr(getContext(), this.listView, "divider", R.color.ifind_list_divide_color);
                this.listView.setDividerHeight(1);
            }
        }
    }

    /**
     * initColumnWidthChild is empty in this class, so only the superclass foreground work has
     * effect.
     */
    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73019, new Class[0], Void.TYPE).isSupported) {
            super.onForeground();
            initColumnWidthChild();
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * The parameter value must be a FundTypeBean that holds a FundTemplate, since both are
     * dereferenced without checks. Sorting defaults to the first column whose label equals one of
     * the two literal labels below.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (!PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 73009, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            super.parseRuntimeParam(param);
            if (param != null) {
                this.fundTypeBean = (FundTypeBean) param.getValue();
                this.ids = this.fundTypeBean.getFundInfo().getHeadId();
                this.table_Heads = this.fundTypeBean.getFundInfo().getHead();
                if (this.table_Heads != null && this.ids != null) {
                    // Example: heads {"X", "涨幅"} with ids {10, 20} stops at index 1 and sets
                    // sortColumnId to 20; with no match the field keeps its previous value,
                    // initially SORT_NONE.
                    for (int i = 0; i < this.table_Heads.length; i++) {
                        if (this.table_Heads[i].equals("复权净值涨幅") || this.table_Heads[i].equals("涨幅")) {
                            this.sortColumnId = this.ids[i];
                            break;
                        }
                    }
                }
            }
            // These run even when param is null, so the table still builds its sort state and
            // refreshes with whatever it already held.
            initSortData(this.sortColumnId, 0);
            refreshTable();
        }
    }

    /**
     * Handles a tap only when the position lies among the rows the model currently holds, from
     * scrollPos up to scrollPos + rowCount - 1.
     */
    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 73015, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AndroidColumnDragableTableModel model = this.model;
        if (model != null && position >= model.scrollPos && position < this.model.scrollPos + this.model.rowCount) {
            if (chargeDataSecurity(position, this.model, 4)) {
                TitleLabelListStruct stockListStruct = new TitleLabelListStruct();
                List stockNames = new List();
                List stockCodes = new List();
                List hexinCodes = new List();
                List marketIds = new List();
                // Collects the texts of columns 55, 4 and 36018 for every loaded row. A market id
                // is added only when the array reaches that row, so marketIds can end up shorter
                // than the other lists.
                for (int i = 0; i < this.model.rowCount; i++) {
                    stockNames.add(this.model.getText(i, 55));
                    stockCodes.add(this.model.getText(i, 4));
                    String[] marketIdArray = this.model.marketIds;
                    if (marketIdArray != null && marketIdArray.length > i) {
                        marketIds.add(marketIdArray[i]);
                    }
                    hexinCodes.add(this.model.getText(i, 36018));
                }
                // The index is relative to the loaded window: with scrollPos 40 and position 45 it
                // stores 5.
                stockListStruct.setStockListIndex(position - this.model.scrollPos);
                stockListStruct.setStockNames(stockNames);
                stockListStruct.setStockCodes(stockCodes);
                stockListStruct.setStockHexinCodes(hexinCodes);
                stockListStruct.setStockMarketIds(marketIds);
                // Reports the click string joined to the page prefix, then dispatches a jump to
                // frame 5233 that replaces the current frame. The jump carries the tapped stock
                // and the index that saveStockListStruct returns.
                String clickStr = getClickStr(position);
                CBASUtil.sendCbasToFrame(CBASUtil.joinWithDot(getCbasPre(), clickStr), 5233);
                EQGotoFrameAction mEQGotoFrameAction = new EQGotoFrameAction(1, 5233);
                mEQGotoFrameAction.setReplaceOld(true);
                EQGotoParam eqGotoParam = new EQGotoParam(1, getStockInfoByPosition(position, this.model, ""));
                setDefaultFrameIdToEQParam(eqGotoParam);
                int index = saveStockListStruct(position, this.model, eqGotoParam);
                eqGotoParam.index = index;
                mEQGotoFrameAction.setParam(eqGotoParam);
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, mEQGotoFrameAction));
            }
        }
    }

    @Override
    public void refreshTable() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73022, new Class[0], Void.TYPE).isSupported) {
            refreshTableItems();
        }
    }

    @Override
    public void request() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73018, new Class[0], Void.TYPE).isSupported) {
            sendRequest();
        }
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
     * Returns an empty string when no bean is set. For a default call or an empty requestInfo it
     * sends the chosen sort column with sortorder=0; otherwise it leaves out both sort lines and
     * appends requestInfo last. Example: isDefault true, startRow 0, rowcount 20 and sortColumnId
     * 20 give rowcount=20, startrow=0, sortid=20, sortorder=0, then stockcode, type=fundtopic and
     * templates=B, each followed by a newline.
     */
    @Override
    public String createRequestStr(int startRow, int rowcount, String requestInfo, boolean isDefault) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(startRow), new Integer(rowcount), requestInfo, new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73016, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        if (this.fundTypeBean != null) {
            if (isDefault || requestInfo == null || requestInfo.equals("")) {
                sb.append("rowcount=").append(rowcount).append("\n")
                        .append("startrow=").append(startRow).append("\n")
                        .append("sortid=").append(this.sortColumnId).append("\n")
                        .append("sortorder=").append(0).append("\n")
                        .append("stockcode=").append(this.fundTypeBean.getStockCode()).append("\n")
                        .append("type=").append("fundtopic").append("\n")
                        .append("templates=").append("B").append("\n");
            } else {
                sb.append("rowcount=").append(rowcount).append("\n")
                        .append("startrow=").append(startRow).append("\n")
                        .append("stockcode=").append(this.fundTypeBean.getStockCode()).append("\n")
                        .append("type=").append("fundtopic").append("\n")
                        .append("templates=").append("B").append("\n")
                        .append(requestInfo).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Passes per-column clickable flags to the header; ignored while no header exists.
     */
    public void setCanSortValues(boolean[] sort) {
        if (PatchProxy.proxy(new Object[]{sort}, this, changeQuickRedirect, false, 73021, new Class[]{boolean[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.header != null) {
            this.header.setCanClick(sort);
        }
    }

    @Override
    public void setListState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73011, new Class[0], Void.TYPE).isSupported) {
            super.setListState();
        }
    }

}
