/*
 * Lists stocks in a draggable-column table and caches each response for the account that asked for
 * it. Both request methods send a simple request for data id 2010. Then receive lets the base
 * class update the model and stores the response in RZRQCacheManager when its requestAccount
 * matches the latest account. Once the model updates, afterModelDataUpdate aligns the header's
 * horizontal scroll and reports the offset to an OnModelUpdateListener. A three-entry pop menu
 * drives onPopClick, which logs a CBAS jump and, for the quote entry, builds a stock list for
 * paging between quotes. For a page type other than 8 to take effect, changePageType has to run
 * before getBaseDataCollect.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RZRQCacheManager;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RZRQCreditChiCang extends WeiTuoColumnDragableTable {
    /**
     * Hook for the Robust hot-patch library. Each method that opens with PatchProxy.proxy returns
     * early, with the patch's result where needed, when a patch for that method is loaded. The
     * body below that check runs only when the method is unpatched.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The popMenu arrays, popMenuCodes included, are parallel and indexed by pop-menu position, so
     * they must keep the same length and order. Position 2, the quote entry, is the one onPopClick
     * handles specially.
     */
    private static final String[] popMenuLabels = {"买入", "卖出", "看行情"};
    private static final int[] popMenuTitleIds = {2897, 2897, 5233};
    private static final int[] popMenuFrameIds = {2843, 2844, 0};
    private static final String[] popMenuSubtitles = {"", "", ""};
    private static final boolean[] popMenuQuoteFlags = {false, false, true};
    private static final String[] popMenuParamKeys = {"rzrq_multiple_index", "rzrq_multiple_index", ""};
    private static final Object[] popMenuParams = {0, 0, null};

    private static final String[] popMenuCodes = {"buy", "sell", "kanhangqing"};
    private static final int DEFAULT_TYPE_COUNT = 2;
    private OnModelUpdateListener modelUpdateListener;

    /**
     * 页面类型
     */
    private int pageType4 = 8;

    public RZRQCreditChiCang(Context context) {
        super(context);
        init();
    }

    public RZRQCreditChiCang(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Replaces whatever the base class put in requiredDataIds with STOCK_CODE_ID alone. Both
     * constructors call this.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requiredDataIds.clear();
        requiredDataIds.add(Integer.valueOf(RZRQConstants.STOCK_CODE_ID));
    }

    /**
     * Builds the stock list used for quote paging from the current model. Rows with an empty name
     * or code are skipped, and curPosition is moved back by the skipped rows before it so it
     * indexes the filtered list. Returns null when no model has arrived yet.
     */
    private TitleLabelListStruct saveChiCangStockListStruct(int curPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(curPosition)}, this, changeQuickRedirect, false, 97076, new Class[]{Integer.TYPE}, TitleLabelListStruct.class);
        if (proxy.isSupported) {
            return (TitleLabelListStruct) proxy.result;
        }
        if (model == null) {
            return null;
        }
        TitleLabelListStruct titleLabelListStruct = new TitleLabelListStruct();
        List list = new List();
        List list2 = new List();
        List list3 = new List();
        int rowCount = model.getRowCount();
        int stockListIndex = curPosition;
        // For example, take four rows where row 1 has an empty code and curPosition is 3. Three
        // rows are kept and stockListIndex drops to 2, which still points at old row 3. A skipped
        // row at curPosition itself does not lower the index.
        for (int i = 0; i < rowCount; i++) {
            String stockName = model.getText(i, RZRQConstants.STOCK_NAME_ID);
            String stockCode = model.getText(i, RZRQConstants.STOCK_CODE_ID);
            if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockCode)) {
                list.add(stockName);
                list2.add(stockCode);
                // An empty market id for each kept row keeps the three lists the same length.
                list3.add("");
            } else if (i < curPosition) {
                stockListIndex--;
            }
        }
        titleLabelListStruct.setStockListIndex(stockListIndex);
        titleLabelListStruct.setStockNames(list);
        titleLabelListStruct.setStockCodes(list2);
        titleLabelListStruct.setStockMarketIds(list3);
        titleLabelListStruct.setSameMarket(false);
        return titleLabelListStruct;
    }

    @Override
    public void afterModelDataUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.afterModelDataUpdate();
        DragableListViewItemExt headerView = this.header;
        if (headerView != null) {
            // The header is scrolled and the listener told only when a header exists, so with no
            // header the listener gets no call.
            int expectedScrollX = getExpectedScrollX(headerView);
            this.header.getScrollableView().scrollTo(expectedScrollX, 0);
            OnModelUpdateListener onModelUpdateListener = this.modelUpdateListener;
            if (onModelUpdateListener != null) {
                // The listener receives the same x offset the header was scrolled to, so it can
                // line other views up with the header.
                onModelUpdateListener.onModelUpdate(this.model, getListView(), expectedScrollX);
            }
        }
    }

    @Override
    public void changePageType(int pageType) {
        // Only stored here; getBaseDataCollect reads it when it builds the data collect.
        this.pageType4 = pageType;
    }

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97070, new Class[0], AbsColumnDragableTable.BaseDataCollect.class);
        if (proxy.isSupported) {
            return (AbsColumnDragableTable.BaseDataCollect) proxy.result;
        }
        // Turns off header sorting each time, then builds the collect from data id 2010,
        // NULL_VALUE_ID and the current pageType4.
        setHeaderSortAble(false);
        return new AbsColumnDragableTable.BaseDataCollect(-1, 2010, RZRQConstants.NULL_VALUE_ID, this.pageType4, null, null, null);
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
    public String getNoDataTipStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97074, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getResources().getString(R.string.rzrq_no_chicang);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void initPopViewData() {
        // Hands the shared static arrays to the base class by reference, so writing into their
        // elements would change the menu for every instance.
        this.buttonTexts = popMenuLabels;
        this.buttonActionIds = popMenuTitleIds;
        this.buttonSubFrameIds = popMenuFrameIds;
        this.buttonTags = popMenuSubtitles;
        this.buttonGoBackFlags = popMenuQuoteFlags;
        this.extraKeys = popMenuParamKeys;
        this.extraValues = popMenuParams;
    }

    @Override
    public void initProperty() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.header.setBackgroundColorResId(R.color.apply_item_bg);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public TitleLabelListStruct onPopClick(int position, int listPosition, int subFrameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(listPosition), new Integer(subFrameId)}, this, changeQuickRedirect, false, 97075, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, TitleLabelListStruct.class);
        if (proxy.isSupported) {
            return (TitleLabelListStruct) proxy.result;
        }
        // Builds the event name from the 1-based row and the action code. For example,
        // listPosition 0 and position 1 give xy.1.sell. stockCode stays empty when no stock is
        // selected.
        String str = "xy." + (listPosition + 1) + "." + popMenuCodes[position];
        String stockCode = "";
        EQBasicStockInfo stockInfo = this.selectedStockInfo;
        if (stockInfo != null) {
            stockCode = stockInfo.mStockCode;
        }
        TradeCBASUtil.sendStockJumpCbas(str, subFrameId, null, true, stockCode);
        // Only the quote entry returns a stock list, built around listPosition; buy and sell
        // return null.
        if (position == 2) {
            return saveChiCangStockListStruct(listPosition);
        }
        return null;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 97073, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receive(stuffBaseStruct);
        // super.receive always runs first. The response is cached only when the account from
        // getLatestAccount(119) is the one stored as requestAccount, so a reply that arrives after
        // an account switch is not stored under the new account.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null && account.isSameAccount((BaseAccount) stuffBaseStruct.getExtendedData("requestAccount"))) {
            RZRQCacheManager.getInstance().putCache(account, 1, stuffBaseStruct);
            RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.setRzrqChengbenCacheUpdated(true);
            }
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses 2835, the same value as NULL_VALUE_ID, as the frame id. request(frameId) sends the
        // same request to a frame the caller picks.
        TradeProxy.sendSimpleRequest(2835, 2010, getInstanceId(), "");
    }

    public void setOnModelUpdateListener(OnModelUpdateListener onModelUpdateListener) {
        this.modelUpdateListener = onModelUpdateListener;
    }

    @Override
    public String createRequestStr(int startRow, int rowcount, String requestInfo, boolean isDefault) {
        // Returns null; this class sends its requests through TradeProxy.sendSimpleRequest
        // instead.
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void request(int frameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 97072, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // RZRQCreditQuery calls this with 2860, both on foreground and from its refresh button.
        TradeProxy.sendSimpleRequest(frameId, 2010, getInstanceId(), "");
    }
}
