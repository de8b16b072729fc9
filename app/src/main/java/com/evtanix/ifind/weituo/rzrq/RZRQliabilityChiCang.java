/*
 * Displays the rows returned for request 2835 in a column-draggable table on page 1973, with a
 * popup of actions for each row. Only data id 2102 is marked as required. After each model update
 * the header is scrolled to the expected offset, and a listener, if one is set, receives the
 * model, the list view and that offset. initPopViewData installs the three popup actions.
 * onPopClick reports the chosen action and, for the quote action, builds the list of names and
 * codes used to page between stocks.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RZRQliabilityChiCang extends WeiTuoColumnDragableTable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed as the value for rzrq_multiple_index in the popup extras.
     */
    protected static final int CHICANG_TYPE = 2;
    private static final String[] POP_ACTION_KEYS;
    private static final Object[] POP_DEFAULTS;
    /**
     * The _ALT arrays and POP_TITLES form a second popup set with the same layout, open to
     * subclasses. initPopViewData in this class installs the private set.
     */
    protected static final Object[] POP_DEFAULTS_ALT = {null, Integer.valueOf(CHICANG_TYPE)};
    protected static final int[] POP_REQUEST_IDS_ALT = {2851, 2897, 5233};
    protected static final int[] POP_SUB_IDS_ALT = {0, 2843, 0};
    protected static final String[] POP_EXTRA_TEXTS_ALT = {"", "", ""};
    protected static final String[] POP_INDEX_KEYS_ALT = {"", "rzrq_multiple_index"};
    /**
     * The private popup arrays line up by index: 0 is direct repayment, 1 is selling securities to
     * repay, 2 is viewing quotes. Each position has its own request id, sub id, tag and go-back
     * flag.
     */
    private static final String[] POP_LABELS = {"直接还款", "卖券还款", "看行情"};
    private static final int[] POP_REQUEST_IDS = {2847, 2897, 5233};
    private static final int[] POP_SUB_IDS = {0, 2844, 0};
    private static final String[] POP_EXTRA_TEXTS = {"", "", ""};
    /**
     * Holds only two keys, paired by index with POP_DEFAULTS: the empty key with null, and
     * rzrq_multiple_index with CHICANG_TYPE.
     */
    private static final String[] POP_INDEX_KEYS = {"", "rzrq_multiple_index"};
    protected static final String[] POP_TITLES = {"直接还券", "买券还券", "看行情"};
    /**
     * Installed as buttonGoBackFlags. Only position 2, the quote action, is true.
     */
    protected static final boolean[] POP_ENABLED_FLAGS = {false, false, true};
    protected static final String[] POP_ACTION_KEYS_ALT = {"directly", "buy", "kanhangqing"};
    private OnModelUpdateListener modelUpdateListener;

    static {
        // Fills POP_DEFAULTS and POP_ACTION_KEYS. Each action key becomes the last part of the
        // event name in onPopClick.
        int i = CHICANG_TYPE;
        POP_DEFAULTS = new Object[]{null, Integer.valueOf(i)};
        POP_ACTION_KEYS = new String[]{"directly", "sell", "kanhangqing"};
    }

    public RZRQliabilityChiCang(Context context) {
        super(context);
    }

    @Override
    public void afterModelDataUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.afterModelDataUpdate();
        // Runs after super has applied the new data, so the offset matches the current column
        // state. The same offset goes both to the header scroll and to the listener.
        int expectedScrollX = getExpectedScrollX(this.header);
        DragableListViewItem dragableListViewItem = this.header;
        if (dragableListViewItem != null) {
            dragableListViewItem.getScrollableView().scrollTo(expectedScrollX, 0);
        }
        OnModelUpdateListener onModelUpdateListener = this.modelUpdateListener;
        if (onModelUpdateListener != null) {
            onModelUpdateListener.onModelUpdate(this.model, getListView(), expectedScrollX);
        }
    }

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97296, new Class[0], AbsColumnDragableTable.BaseDataCollect.class);
        if (result.isSupported) {
            return (AbsColumnDragableTable.BaseDataCollect) result.result;
        }
        // Header sorting is turned off each time the data collect is built.
        setHeaderSortAble(false);
        return new AbsColumnDragableTable.BaseDataCollect(-1, getPageId(), 2835, this.pageType, null, null, null);
    }

    @Override
    public String getNoDataTipStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97299, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getResources().getString(R.string.rzrq_no_fuzhai);
    }

    @Override
    public void init(Context context, AttributeSet attributeSet) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 97294, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(context, attributeSet);
        // Replaces the inherited required ids, so 2102 is the only one.
        this.requiredDataIds.clear();
        this.requiredDataIds.add(2102);
    }

    @Override
    public void initPopViewData() {
        this.buttonTexts = POP_LABELS;
        this.buttonActionIds = POP_REQUEST_IDS;
        this.buttonSubFrameIds = POP_SUB_IDS;
        this.buttonTags = POP_EXTRA_TEXTS;
        this.buttonGoBackFlags = POP_ENABLED_FLAGS;
        this.extraKeys = POP_INDEX_KEYS;
        this.extraValues = POP_DEFAULTS;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.header.setBackgroundColorResId(R.color.apply_item_bg);
    }

    @Override
    public TitleLabelListStruct onPopClick(int position, int listPosition, int subFrameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(listPosition), new Integer(subFrameId)}, this, changeQuickRedirect, false, 97300, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, TitleLabelListStruct.class);
        if (result.isSupported) {
            return (TitleLabelListStruct) result.result;
        }
        EQBasicStockInfo stockInfo = this.selectedStockInfo;
        // The event name joins "rz.", the 1-based row and the action key. For example,
        // listPosition 0 with position 1 gives "rz.1.sell". With no selected stock, an empty code
        // is sent.
        TradeCBASUtil.sendStockJumpCbas("rz." + (listPosition + 1) + "." + POP_ACTION_KEYS[position], subFrameId, null, true, stockInfo != null ? stockInfo.mStockCode : "");
        // Only the quote action returns a list struct; the other actions return null.
        if (position == 2) {
            return saveChiCangStockListStruct(listPosition);
        }
        return null;
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same request id as getBaseDataCollect, with empty request text.
        TradeProxy.sendSimpleRequest(2835, getPageId(), getInstanceId(), "");
    }

    /**
     * Builds the holding list used to page between stocks. Rows with an empty name or code are
     * skipped, so the list can be shorter than the table; i is a table row and is mapped to its
     * place in the filtered list. Market ids are left blank and sameMarket is false.
     */
    public TitleLabelListStruct saveChiCangStockListStruct(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 97301, new Class[]{Integer.TYPE}, TitleLabelListStruct.class);
        if (result.isSupported) {
            return (TitleLabelListStruct) result.result;
        }
        // There is no list to build before any data has arrived.
        if (this.model == null) {
            return null;
        }
        TitleLabelListStruct titleLabelListStruct = new TitleLabelListStruct();
        List nameList = new List();
        List codeList = new List();
        List marketList = new List();
        int rowCount = this.model.getRowCount();
        int stockIndex = i;
        for (int row = 0; row < rowCount; row++) {
            // The name is read from column 2103 and the code from 2102. A row is kept only if both
            // are non-empty.
            String name = this.model.getText(row, 2103);
            String code = this.model.getText(row, 2102);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
                nameList.add(name);
                codeList.add(code);
                // Market ids are left blank, which is why sameMarket is set to false below.
                marketList.add("");
            } else if (row < i) {
                // stockIndex starts at the table row and drops by one for each skipped row above
                // it. Example: rows 0 to 3 with row 1 blank and i = 3 give stockIndex 2, which is
                // row 3's place in the three-entry list.
                stockIndex--;
            }
        }
        titleLabelListStruct.setStockListIndex(stockIndex);
        titleLabelListStruct.setStockNames(nameList);
        titleLabelListStruct.setStockCodes(codeList);
        titleLabelListStruct.setStockMarketIds(marketList);
        titleLabelListStruct.setSameMarket(false);
        return titleLabelListStruct;
    }

    public void setOnModelUpdateListener(OnModelUpdateListener onModelUpdateListener) {
        this.modelUpdateListener = onModelUpdateListener;
    }

    public RZRQliabilityChiCang(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void request(int frameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 97298, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the frame id the caller gives, with this table's page id and instance id.
        TradeProxy.sendSimpleRequest(frameId, getPageId(), getInstanceId(), "");
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public String createRequestStr(int startRow, int rowcount, String requestInfo, boolean isDefault) {
        // Returns null; getRequestText and getTitleStruct also return null, so this class supplies
        // no request text or title struct.
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean getItemClickAble() {
        return true;
    }

    @Override
    public int getPageId() {
        // This page id is used both in getBaseDataCollect and in both request methods.
        return 1973;
    }

    @Override
    public String getRequestText(boolean isDefault) {
        return null;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void initProperty() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
