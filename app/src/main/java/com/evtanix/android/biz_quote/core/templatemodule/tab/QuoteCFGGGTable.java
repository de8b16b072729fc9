/*
 * A list view that asks the server for a sorted table of up to 20 rows for the current stock,
 * receives the reply in receive, and shows a name, code, price and change for each row through an
 * inner adapter and table model. The stock arrives through parseRuntimeParam. The sort id and sort
 * order come from an attached NavigationTab, whose tab index is restored from shared preferences
 * in onForeground and saved again in onTabChange. request and requestData pick one of three
 * plain-text request bodies and one of two page ids, based on the stock and its market. A table
 * reply becomes an AndroidCFGOrderTableModel on the calling thread and reaches the adapter on the
 * main thread through a Handler, while a text reply swaps the list for an empty view. Many methods
 * first offer the call to Robust's PatchProxy and return the patch's result when the proxy reports
 * it as supported.
 */
package com.evtanix.android.biz_quote.core.templatemodule.tab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.customview.DigitalTextView;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabConfig;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.component.cfg.HangQingCFGTableLayout;
import com.evtanix.android.component.fenshitab.component.cfg.INaviTabPresent;
import com.evtanix.android.component.fenshitab.component.cfg.NavigationTab;
import com.evtanix.android.component.fenshitab.interfaces.TabNetWorkClient;
import com.evtanix.android.view.SimpleTable;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.Map;

public class QuoteCFGGGTable extends SimpleTable implements Component, TabNetWorkClient, AdapterView.OnItemClickListener, ISavePageState, INaviTabPresent, UnitiveFrameidChangedListener {
    /**
     * Robust redirect that PatchProxy.proxy consults; each guarded method runs its own body only
     * when the proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Caps model.total in receive, so the adapter never lists more than 20 rows; the request
     * builders write the literal 20 for rowcount rather than this constant, so both places must
     * change together.
     */
    private static final int rowCountLimit = 20;
    private static final int sortModeValue = 2;
    /**
     * Columns copied from each reply, in this order: column index i of model.data and
     * model.dataColor holds the values of columnIds[i], and the model's getText and getColor look
     * a column id up in this array. The adapter and onItemClick read 55 into the name, 4 into the
     * code and 36103 into the market id.
     */
    private static final int[] columnIds = {55, 10, 34818, 4, 34312, 36103, 34393};
    /**
     * Stock the table is built for; request skips sending while this is null, and the request
     * builders dereference it without a check.
     */
    protected EQHQStockInfo stockInfo;
    private static final int builderCapacity = 64;
    /**
     * Page id used by onRequestRemove and by every request branch except the two that use
     * frameIdAlt.
     */
    private int frameIdNormal = 1208;
    /**
     * Page id for a custom-tab stock whose market passes isMarket48OrK1, and for an extra-tab
     * stock with a non-empty market; afterChangeStockInfo sets it back to 1244 after each stock
     * change.
     */
    protected int frameIdAlt = 1244;
    /**
     * -1 means updateCurFrameid has not been called, so getFrameId asks AppProvider for the
     * current page id instead.
     */
    private int frameId = -1;
    /**
     * First visible row, recorded each time scrolling becomes idle.
     */
    private int firstVisiblePos;
    private static final String rowCountKey = "rowcount=";
    private static final String startRowKey = "startrow=";
    private static final String logTag = "QuoteCFGGGTable";
    private static final String sortFormat = "sortid=%s\nsortorder=%s";
    private AndroidCFGOrderAdapter adapter;
    /**
     * Sort order for getServerMessage, used only when no NavigationTab is attached.
     */
    private int sortOrder = 0;
    private NavigationTab navigationTab = null;
    /**
     * Selected tab, passed to NavigationTab to get the sort id, sort order and CBAS string. Index
     * 2 makes the adapter show column 34312 in place of 34818.
     */
    protected int tabIndex = 0;
    /**
     * True while the empty view stands in for the list; it stops a second text reply from adding a
     * second empty view, and the next table reply removes the empty view.
     */
    private boolean emptyViewShown = false;
    /**
     * The empty view and the parent it was added to, both kept so removeEmptyView can take it out
     * of that same parent.
     */
    private View emptyView = null;
    private ViewGroup emptyParent = null;
    /**
     * Posts model and view changes to the main thread, because receive builds the model on
     * whatever thread delivers the reply.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public int getGoToMoreFrameID() {
        return 2558;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    public QuoteCFGGGTable(Context context) {
        super(context);
    }

    public QuoteCFGGGTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteCFGGGTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EQHQStockInfo getHqStockInfo() {
        return this.stockInfo;
    }

    public int[] getIds() {
        return columnIds;
    }

    /**
     * Handles one server reply. A text reply (StuffTextStruct) while no empty view is shown posts
     * showEmptyView. A table reply is copied column by column into new data and colour arrays
     * sized rows × columnIds.length, then wrapped in a model and posted to the adapter. Any other
     * reply type is ignored.
     */
    @Override
    public void receive(StuffBaseStruct stuff) {
        if (!PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 14059, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported && stuff != null) {
            if (!this.emptyViewShown && isTextStruct(stuff)) {
                // a text reply means there is no constituent data: show the empty view
                this.emptyViewShown = true;
                this.handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14083, new Class[0], Void.TYPE).isSupported) {
                            QuoteCFGGGTable.this.showEmptyView();
                        }
                    }
                });
            } else if (!(stuff instanceof StuffTableStruct) || getIds() == null) {
            } else {
                // The loop fills columns in getIds() order and ignores the reply's own column
                // order. A column whose data or colour array is missing keeps null text and colour
                // 0 in every row.
                StuffTableStruct stuffTable = (StuffTableStruct) stuff;
                int row = stuffTable.getRow();
                int col = stuffTable.getCol();
                int length = getIds().length;
                String[][] data = (String[][]) Array.newInstance(String.class, row, length);
                int[][] colors = (int[][]) Array.newInstance(Integer.TYPE, row, length);
                String[] head = stuffTable.getTableHead();
                for (int i = 0; i < length && i < getIds().length; i++) {
                    int id = getIds()[i];
                    String[] temp = stuffTable.getData(id);
                    int[] colorTemp = stuffTable.getDataColor(id);
                    if (!(temp == null || colorTemp == null)) {
                        // temp[j] is read for every j below row, so each column array in the reply
                        // must have at least row entries.
                        for (int j = 0; j < row; j++) {
                            data[j][i] = temp[j];
                            colors[j][i] = colorTemp[j];
                        }
                    }
                }
                // headerOffset stays at its default 0, so adapter positions map straight to model
                // rows.
                final AndroidCFGOrderTableModel model = new AndroidCFGOrderTableModel();
                model.columnIds = getIds();
                if (data.length < row) {
                    model.rowCount = data.length;
                } else {
                    model.rowCount = row;
                }
                // colCount is the reply's own column count; the model's getText and getColor
                // return "--" and -1 whenever it is 0 or less, even if rows exist.
                model.colCount = col;
                model.data = data;
                model.dataColor = colors;
                model.tableHead = head;
                int total = 0;
                // the total row count is carried as integer extra data of column 34056
                if ((stuffTable.getDataType(34056) & 28672) == 8192) {
                    Object count = stuffTable.getExtData(34056);
                    if (count != null) {
                        total = ((Integer) count).intValue();
                    }
                }
                // For example, a reply that reports 35 rows in total gives model.total 20, and the
                // adapter then lists 20 rows.
                if (total > rowCountLimit) {
                    total = 20;
                }
                model.total = total;
                // Runs on the receiving thread before the post, so the change-column choice is
                // fixed before the new model is drawn.
                updateAdapterSortFlag();
                this.handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Runs on the main thread. It returns at once when onRemove has already
                    // dropped the adapter, so a late reply does not touch a removed table.
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14084, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (QuoteCFGGGTable.this.adapter == null) {
                            return;
                        }
                        if (QuoteCFGGGTable.this.emptyViewShown) {
                            QuoteCFGGGTable.this.removeEmptyView();
                        }
                        // The list is resized to adapter.getCount() rows, which is model.total
                        // when that is positive, else rowCount. Rows past rowCount are drawn with
                        // the loading text.
                        QuoteCFGGGTable.this.setMoreDataVisible(View.VISIBLE);
                        QuoteCFGGGTable.this.adapter.setModel(model);
                        QuoteCFGGGTable.this.setListViewHeight(QuoteCFGGGTable.this.adapter.getCount());
                        QuoteCFGGGTable.this.adapter.notifyDataSetChanged();
                        // Restores the scroll position saved by savePageState only once: the
                        // stored state is cleared right after setSelection, so later replies do
                        // not jump back.
                        ListStateStruct listState = HexinApplication.getInstance().getListState();
                        if (listState != null) {
                            int firstRow = listState.firstRow;
                            if (firstRow != -1) {
                                QuoteCFGGGTable.this.setSelection(firstRow);
                                HexinApplication.getInstance().setListState(null);
                            }
                        }
                        QuoteCFGGGTable.this.emptyViewShown = false;
                    }
                });
            }
        }
    }

    private boolean isTextStruct(@NonNull StuffBaseStruct stuff) {
        return stuff instanceof StuffTextStruct;
    }

    /**
     * Tab index 2 switches the change column to 34312, and any other index uses 34818. The flag is
     * read in getView when each row is bound.
     */
    private void updateAdapterSortFlag() {
        if (this.adapter != null) {
            if (this.tabIndex == 2) {
                this.adapter.useAltChangeField = true;
            } else {
                this.adapter.useAltChangeField = false;
            }
        }
    }

    /**
     * Returns the page id for requests. An id set through updateCurFrameid wins; while it is still
     * -1, AppProvider supplies the current page id for this view's context.
     */
    public int getFrameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14073, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int i2 = this.frameId;
        if (i2 != -1) {
            return i2;
        }
        return AppProvider.INSTANCE.getCurrentPageId(getContext());
    }

    /**
     * Accepts a stock only from params whose value type is 1 or 21. An EQHQStockInfo is used as
     * is. An EQBasicStockInfo is copied into a new EQHQStockInfo and gets control id 5024. Any
     * other value clears the stock, which then stops request. The old rows are cleared in every
     * accepted case.
     */
    @Override
    public void parseRuntimeParam(EQParam ptparam) {
        if (!PatchProxy.proxy(new Object[]{ptparam}, this, changeQuickRedirect, false, 14075, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            int valueType = ptparam.getValueType();
            if (valueType == 1 || valueType == 21) {
                Object value = ptparam.getValue();
                if (value instanceof EQHQStockInfo) {
                    this.stockInfo = (EQHQStockInfo) ptparam.getValue();
                } else if (value instanceof EQBasicStockInfo) {
                    EQBasicStockInfo basicInfo = (EQBasicStockInfo) value;
                    this.stockInfo = new EQHQStockInfo(basicInfo.mStockName, basicInfo.mStockCode, basicInfo.mMarket);
                    setStockCtrlId();
                } else {
                    this.stockInfo = null;
                }
                clearData();
                afterChangeStockInfo();
            }
        }
    }

    /**
     * Called after each accepted stock change to put frameIdAlt back to 1244; subclasses can
     * override it to choose another id.
     */
    public void afterChangeStockInfo() {
        this.frameIdAlt = 1244;
    }

    /**
     * Applies the current theme's row selector and divider colour, then asks the enclosing
     * QuoteCFGTableLayout and the navigation tab, when present, to re-theme themselves.
     */
    public void setTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14046, new Class[0], Void.TYPE).isSupported) {
            setSelector(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.fenshi_gg_news_item_bac));
            setDivider(new ColorDrawable(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.list_divide_color)));
            QuoteCFGTableLayout parent = getLayoutParent(this);
            if (parent != null) {
                parent.initTheme();
            }
            NavigationTab navigationTab2 = this.navigationTab;
            if (navigationTab2 != null) {
                navigationTab2.initTheme();
            }
        }
    }

    /**
     * Restores the last tab chosen for this kind of market (see getLastTabKey; 0 when none is
     * stored). The tab index actually applied is taken from NavigationTab.setTabIndex, and this
     * table registers itself to receive tab changes.
     */
    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14050, new Class[0], Void.TYPE).isSupported) {
            int lastTabIndex = SPUtils.getIntDefault("_sp_hexin_hangqing", getLastTabKey(this.stockInfo), 0);
            NavigationTab navigationTab2 = this.navigationTab;
            if (navigationTab2 != null) {
                navigationTab2.setStockInfo(this.stockInfo);
                this.tabIndex = this.navigationTab.setTabIndex(lastTabIndex);
                this.navigationTab.setPresent(this);
            }
            setTheme();
        }
    }

    /**
     * Dropping the adapter makes any reply runnable that is still queued return early. Removing
     * the client from QueueManagement detaches this table from later replies.
     */
    @Override
    public void onRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14051, new Class[0], Void.TYPE).isSupported) {
            if (this.adapter != null) {
                this.adapter = null;
            }
            NavigationTab navigationTab2 = this.navigationTab;
            if (navigationTab2 != null) {
                navigationTab2.removePresent();
            }
            QueueManagement.removeClient(this);
        }
    }

    /**
     * Sends the page request for frameIdNormal under this client's instance id, whichever page id
     * the last request used.
     */
    @Override
    public void onRequestRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14078, new Class[0], Void.TYPE).isSupported) {
            MiddlewareProxy.sendPageRequest(getFrameId(), this.frameIdNormal, QueueManagement.getInstanceId(this));
        }
    }

    /**
     * Extra request lines appended by buildMarketRequest and getBanKuaiRequestText; null or blank
     * adds nothing. Subclasses can override it.
     */
    public String getExtraString() {
        return null;
    }

    /**
     * Picks the shared-preference key for the remembered tab. A null stock, or a market that
     * isMarket48OrK1 would not match, uses the general key; markets that pass isV1OrVMarket use
     * their own key, so the two kinds keep separate tab choices.
     */
    private String getLastTabKey(EQHQStockInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 14048, new Class[]{EQHQStockInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (info == null || !StockMarketUtils.isV1OrVMarket(info.mMarket)) {
            return "sp_key_compositestock_lasttab";
        }
        return "sp_key_hkus_compositestock_lasttab";
    }

    /**
     * Builds the sort lines that end every request body. With a navigation tab, sort id and order
     * come from it for tabIndex. Without one, the result with sortOrder 0 is
     * "sortid=34818\nsortorder=0".
     */
    @NonNull
    public final String getServerMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14056, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        NavigationTab navigationTab2 = this.navigationTab;
        if (navigationTab2 != null) {
            return String.format(sortFormat, Integer.valueOf(navigationTab2.getTabSortid(this.tabIndex)), Integer.valueOf(this.navigationTab.getSortOrder(this.tabIndex)));
        }
        return String.format(sortFormat, 34818, Integer.valueOf(this.sortOrder));
    }

    /**
     * Request body with marketid, stockcode, rowcount=20 and startrow=0 lines, each ended by a
     * newline, then the sort lines and any extra string. A null market or code becomes an empty
     * value, as in "marketid=\n".
     */
    private String buildMarketRequest(String sortRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sortRequest}, this, changeQuickRedirect, false, 14055, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder(64);
        String market = this.stockInfo.mMarket == null ? "" : this.stockInfo.mMarket;
        String code = this.stockInfo.mStockCode == null ? "" : this.stockInfo.mStockCode;
        sb.append("marketid=" + market);
        sb.append("\n");
        sb.append("stockcode=" + code);
        sb.append("\n");
        sb.append(rowCountKey + 20);
        sb.append("\n");
        sb.append(startRowKey + 0);
        sb.append("\n");
        sb.append(sortRequest);
        String extra = getExtraString();
        if (!(extra == null || "".equals(extra.trim()))) {
            sb.append('\n');
            sb.append(extra);
        }
        return sb.toString();
    }

    /**
     * Request body whose market id is looked up in HangQingCFGTableLayout.marketMap by stock code,
     * or "-1" when the code is not in the map. It sends no stockcode line and never appends
     * getExtraString.
     */
    private String buildMarketIdRequest(String sortRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sortRequest}, this, changeQuickRedirect, false, 14054, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        String code = this.stockInfo.mStockCode;
        Map<String, String> map = HangQingCFGTableLayout.marketMap;
        sb.append("marketid=").append(map.containsKey(code) ? map.get(code) : String.valueOf(-1)).append("\n").append(rowCountKey).append(20).append("\n").append(startRowKey).append(0).append("\n").append(sortRequest);
        return sb.toString();
    }

    /**
     * Request body with stockcode, rowcount=20 and startrow=0 lines but no marketid line, followed
     * by the sort lines and any non-blank extra string. A null code is sent as an empty value.
     */
    public final String getBanKuaiRequestText(String sortRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sortRequest}, this, changeQuickRedirect, false, 14057, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder(30);
        String code = this.stockInfo.mStockCode == null ? "" : this.stockInfo.mStockCode;
        sb.append("stockcode=" + code);
        sb.append("\n");
        sb.append("rowcount=" + 20);
        sb.append("\n");
        sb.append("startrow=" + 0);
        sb.append("\n");
        sb.append(sortRequest);
        String extra = getExtraString();
        if (!(extra == null || "".equals(extra.trim()))) {
            sb.append('\n');
            sb.append(extra);
        }
        return sb.toString();
    }

    /**
     * Sort id of the selected tab, or 0 without a navigation tab; getServerMessage uses its own
     * fallback of 34818 in that case.
     */
    public int getSortId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14080, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        NavigationTab navigationTab2 = this.navigationTab;
        if (navigationTab2 != null) {
            return navigationTab2.getTabSortid(this.tabIndex);
        }
        return 0;
    }

    /**
     * Sort order of the selected tab, or 0 without a navigation tab.
     */
    public int getSortOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14079, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        NavigationTab navigationTab2 = this.navigationTab;
        if (navigationTab2 != null) {
            return navigationTab2.getSortOrder(this.tabIndex);
        }
        return 0;
    }

    /**
     * Requires stockInfo to be non-null; parseRuntimeParam calls it right after building a stock
     * from basic info.
     */
    public void setStockCtrlId() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14082, new Class[0], Void.TYPE).isSupported) {
            this.stockInfo.setCtrlID(5024);
        }
    }

    /**
     * Sends nothing until a stock is set, which keeps requestData from dereferencing a null
     * stockInfo.
     */
    @Override
    public void request() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14052, new Class[0], Void.TYPE).isSupported && this.stockInfo != null) {
            requestData();
        }
    }

    /**
     * Chooses page id and body. A custom-tab stock uses frameIdAlt with the stockcode body when
     * its market passes isMarket48OrK1, and otherwise frameIdNormal with the market-map body. An
     * extra-tab stock with a market uses frameIdAlt with the full market body, and one without a
     * market uses frameIdNormal with the market-map body. Every other stock uses frameIdNormal
     * with the market-map body.
     */
    public void requestData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14053, new Class[0], Void.TYPE).isSupported) {
            EQBasicStockInfo baseInfo = this.stockInfo;
            if (TabConfig.isCustomTabStock(baseInfo.mStockCode, baseInfo.mMarket)) {
                if (TextUtils.isEmpty(this.stockInfo.mMarket) || !StockMarketUtils.isMarket48OrK1(this.stockInfo.mMarket)) {
                    MiddlewareProxy.sendRequest2(getFrameId(), this.frameIdNormal, QueueManagement.getInstanceId(this), buildMarketIdRequest(getServerMessage()));
                } else {
                    MiddlewareProxy.sendRequest2(getFrameId(), this.frameIdAlt, QueueManagement.getInstanceId(this), getBanKuaiRequestText(getServerMessage()));
                }
            } else {
                EQBasicStockInfo baseInfo2 = this.stockInfo;
                if (TabConfig.isExtraTabStock(baseInfo2.mStockCode, baseInfo2.mMarket)) {
                    // Inside each branch the market-empty test gives the same answer again, so the
                    // first call always gets frameIdAlt and the second always gets frameIdNormal.
                    if (!TextUtils.isEmpty(this.stockInfo.mMarket)) {
                        MiddlewareProxy.sendRequest2(getFrameId(), !TextUtils.isEmpty(this.stockInfo.mMarket) ? this.frameIdAlt : this.frameIdNormal, QueueManagement.getInstanceId(this), buildMarketRequest(getServerMessage()));
                    } else {
                        MiddlewareProxy.sendRequest2(getFrameId(), !TextUtils.isEmpty(this.stockInfo.mMarket) ? this.frameIdAlt : this.frameIdNormal, QueueManagement.getInstanceId(this), buildMarketIdRequest(getServerMessage()));
                    }
                } else {
                    MiddlewareProxy.sendRequest2(getFrameId(), this.frameIdNormal, QueueManagement.getInstanceId(this), buildMarketIdRequest(getServerMessage()));
                }
            }
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    /**
     * The adapter must exist before any reply arrives, because the posted runnable in receive and
     * clearData both do nothing while it is null.
     */
    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14049, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            initAdapter();
            setDividerHeight(1);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    private void initAdapter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14045, new Class[0], Void.TYPE).isSupported) {
            this.adapter = new AndroidCFGOrderAdapter();
            setAdapter(this.adapter);
            setOnItemClickListener(this);
        }
    }

    /**
     * Opens the page for the tapped row. All loaded rows' names, codes and market ids go into a
     * TitleLabelListStruct with the tapped index, so the next page can step through the same list.
     * A CBAS event is logged, and a goto action built from the row's market id runs with a new
     * basic stock for the row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AndroidCFGOrderAdapter androidCFGOrderAdapter;
        if (!PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 14067, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported && (androidCFGOrderAdapter = this.adapter) != null) {
            AndroidCFGOrderTableModel model = androidCFGOrderAdapter.getModel();
            if (model == null) {
                return;
            }
            // Positions outside the loaded rows, such as rows drawn with the loading text beyond
            // rowCount, do nothing.
            if (position >= model.headerOffset && position < model.headerOffset + model.rowCount) {
                String name = model.getText(position - model.headerOffset, 55);
                String code2 = model.getText(position - model.headerOffset, 4);
                String codesType = model.getText(position - model.headerOffset, 36103);
                // A placeholder market id becomes "", and that value is used both for the goto
                // action and for the new stock info.
                if (StringUtils.isEmptyOrPlaceholder(codesType)) {
                    codesType = "";
                }
                TitleLabelListStruct tls = new TitleLabelListStruct();
                List listName = new List();
                List listCode = new List();
                List listCodeType = new List();
                for (int i = 0; i < model.rowCount; i++) {
                    listName.add(model.getText(i, 55));
                    listCode.add(model.getText(i, 4));
                    listCodeType.add(model.getText(i, 36103));
                }
                tls.setStockListIndex(position - model.headerOffset);
                tls.setStockNames(listName);
                tls.setStockCodes(listCode);
                tls.setStockMarketIds(listCodeType);
                // The list is marked same-market only when every row's market id text is equal, as
                // judged by isListAllSameText.
                tls.setSameMarket(com.evtanix.ifind.tool.util.HexinUtils.isListAllSameText(listCodeType));
                MiddlewareProxy.resetCache();
                MiddlewareProxy.setTitleLabelList(tls);
                // The tag uses the 1-based position: tapping the first row on a tab whose CBAS
                // string is "a" gives "fenshi_chengfen.a.1".
                String gotoFrameCbasTag = "fenshi_chengfen." + getCurrentCBASStr() + "." + (position + 1);
                EQGotoFrameAction gotoFrameAction = EQGotoUnknownFrameAction.createEQAction(2205, codesType);
                HexinCBASUtil.sendGotoFrameCbas(gotoFrameCbasTag, gotoFrameAction.getGotoFrameId(), this.stockInfo, false, code2);
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(name, code2, codesType);
                EQRunTimeParam param2 = new EQGotoParam(1, stockInfo);
                param2.resetDefaults();
                gotoFrameAction.setParam(param2);
                MiddlewareProxy.executeAction(ActivityUtil.findActivity(getContext()), gotoFrameAction);
            }
        }
    }

    /**
     * Walks up the parents until it reaches a FenshiFrameLayout, then links that layout's
     * composite NavigationTab and this table's tab to each other, or unlinks both when visible is
     * false. When no such parent exists, the walk ends at a null parent and nothing changes.
     */
    private void setRelativeTab(ViewGroup parent, boolean visible) {
        if (!PatchProxy.proxy(new Object[]{parent, new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 14047, new Class[]{ViewGroup.class, Boolean.TYPE}, Void.TYPE).isSupported && parent != null) {
            if (parent instanceof FenshiFrameLayout) {
                NavigationTab compositeTab = ((FenshiFrameLayout) parent).getCompositeStockTab();
                if (compositeTab != null) {
                    compositeTab.setStockInfo(this.stockInfo);
                    compositeTab.setRelativedTab(visible ? this.navigationTab : null);
                }
                NavigationTab navigationTab3 = this.navigationTab;
                if (navigationTab3 != null) {
                    navigationTab3.setRelativedTab(visible ? compositeTab : null);
                }
                return;
            }
            setRelativeTab((ViewGroup) parent.getParent(), visible);
        }
    }

    public void setmNavigationTab(NavigationTab navigationTab2) {
        this.navigationTab = navigationTab2;
    }

    /**
     * Shows or hides the "more data" control of the enclosing QuoteCFGTableLayout, if there is
     * one.
     */
    private void setMoreDataVisible(int visibility) {
        QuoteCFGTableLayout tableLayoutParent;
        if (!PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 14064, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && (tableLayoutParent = getLayoutParent(this)) != null) {
            tableLayoutParent.setMoreDataVisible(visibility);
        }
    }

    /**
     * CBAS string of the selected tab, or "" when no navigation tab is attached.
     */
    public String getCurrentCBASStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14081, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        NavigationTab navigationTab2 = this.navigationTab;
        if (navigationTab2 != null) {
            return navigationTab2.getCurrentTabCbas(this.tabIndex);
        }
        return "";
    }

    /**
     * Sets the list tall enough to show every row without scrolling: cell height × rows plus one
     * divider between each pair. For example, 50px cells, 20 rows and a 1px divider give 50*20 +
     * 19*1 = 1019px. A count of 0 leaves the height unchanged.
     */
    private void setListViewHeight(int rowCount) {
        if (!PatchProxy.proxy(new Object[]{new Integer(rowCount)}, this, changeQuickRedirect, false, 14065, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && rowCount > 0) {
            getLayoutParams().height = (getResources().getDimensionPixelSize(R.dimen.dragablelist_cell_height) * rowCount) + ((rowCount - 1) * getDividerHeight());
        }
    }

    /**
     * Ignores a change to the same tab. Otherwise it saves the new index under the market's key,
     * requests the new sort, and tells the enclosing layout about the change.
     */
    @Override
    public void onTabChange(int preTabID, int curTabID) {
        if (!PatchProxy.proxy(new Object[]{new Integer(preTabID), new Integer(curTabID)}, this, changeQuickRedirect, false, 14072, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && preTabID != curTabID) {
            this.tabIndex = curTabID;
            SPUtils.commitIntDefault("_sp_hexin_hangqing", getLastTabKey(this.stockInfo), curTabID);
            request();
            MiddlewareProxy.setRequestInBackground(true);
            notifyTabChange(preTabID, curTabID);
        }
    }

    /**
     * Scrolls the grandparent NestedScrollView back to the top, because getListHeight(0) is 0.
     */
    public void onNaviTabChange() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14060, new Class[0], Void.TYPE).isSupported) {
            ViewParent scroll = getParent().getParent();
            if (scroll instanceof NestedScrollView) {
                ((NestedScrollView) scroll).scrollTo(0, getListHeight(0));
            }
        }
    }

    /**
     * Same formula as setListViewHeight, but only returns the value, and it gives 0 for a count of
     * 0 or less.
     */
    private int getListHeight(int rowCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rowCount)}, this, changeQuickRedirect, false, 14066, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (rowCount > 0) {
            return (getResources().getDimensionPixelSize(R.dimen.dragablelist_cell_height) * rowCount) + ((rowCount - 1) * getDividerHeight());
        }
        return 0;
    }

    private void notifyTabChange(int preTabID, int curTabID) {
        QuoteCFGTableLayout layout;
        if (PatchProxy.proxy(new Object[]{new Integer(preTabID), new Integer(curTabID)}, this, changeQuickRedirect, false, 14074, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || (layout = getLayoutParent(this)) == null) {
            return;
        }
        layout.notifyParentTabChange(preTabID, curTabID);
    }

    /**
     * Replaces the list with an empty-state layout inflated into the list's own parent. The
     * inflate call needs this view's context to be a FragmentActivity. The list and the "more
     * data" control are hidden until removeEmptyView.
     */
    private void showEmptyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14061, new Class[0], Void.TYPE).isSupported) {
            this.emptyParent = (ViewGroup) getParent();
            this.emptyView = ((FragmentActivity) getContext()).getLayoutInflater().inflate(com.evtanix.ifind.android.R.layout.empty_chengfengu_list, this.emptyParent, false);
            setVisibility(View.GONE);
            setMoreDataVisible(View.GONE);
            this.emptyParent.addView(this.emptyView);
            this.emptyViewShown = true;
        }
    }

    /**
     * Does nothing unless showEmptyView has stored both the parent and the empty view; after
     * removing the view it shows the list again and clears the flag.
     */
    private void removeEmptyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14062, new Class[0], Void.TYPE).isSupported && this.emptyParent != null && this.emptyView != null) {
            this.emptyParent.removeView(this.emptyView);
            setVisibility(View.VISIBLE);
            this.emptyViewShown = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 14071, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onScrollStateChanged(view, scrollState);
            // scrollState 0 is AbsListView's SCROLL_STATE_IDLE, so the position is recorded only
            // after a scroll ends.
            if (scrollState == 0 && this.firstVisiblePos != getFirstVisiblePosition()) {
                this.firstVisiblePos = getFirstVisiblePosition();
            }
        }
    }

    /**
     * Recursively climbs the parent chain from the given view and returns the first
     * QuoteCFGTableLayout. It returns null once it reaches a parent that is not a ViewGroup, such
     * as the view root.
     */
    public QuoteCFGTableLayout getLayoutParent(ViewGroup cfgTable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cfgTable}, this, changeQuickRedirect, false, 14063, new Class[]{ViewGroup.class}, QuoteCFGTableLayout.class);
        if (proxy.isSupported) {
            return (QuoteCFGTableLayout) proxy.result;
        }
        ViewParent pv = cfgTable.getParent();
        if (pv instanceof QuoteCFGTableLayout) {
            return (QuoteCFGTableLayout) pv;
        }
        if (pv instanceof ViewGroup) {
            return getLayoutParent((ViewGroup) pv);
        }
        return null;
    }

    /**
     * Empties the list and hides "more data" when the stock changes, so rows of the old stock do
     * not stay on screen while the new request is in flight.
     */
    public void clearData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14076, new Class[0], Void.TYPE).isSupported && this.adapter != null) {
            setMoreDataVisible(View.GONE);
            this.adapter.setModel(null);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the first visible row in the application-wide list state, but only when the list has
     * rows; receive later reads it back once and clears it.
     */
    @Override
    public void savePageState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.android.component.ListStateStruct listState = new com.evtanix.android.component.ListStateStruct();
        listState.firstRow = getFirstVisiblePosition();
        if (getCount() > 0) {
            HexinApplication.getInstance().setListState(listState);
        }
    }

    /**
     * Holds one reply in column order: data and dataColor are indexed [row][index in columnIds],
     * and rowCount, colCount and total come from receive.
     */
    public static class AndroidCFGOrderTableModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        int rowCount;
        int colCount;
        String[] tableHead;
        String[][] data;
        int[][] dataColor;
        int total;
        int headerOffset;
        int[] columnIds;

        AndroidCFGOrderTableModel() {
        }

        /**
         * Looks column up in columnIds and returns the stored colour with its alpha forced to
         * 0xff. It returns -1 for an unknown column, a row outside 0..rowCount-1, or a model with
         * no rows or columns.
         */
        public int getColor(int row, int column) {
            int c_column_index = -1;
            if (this.rowCount <= 0 || this.colCount <= 0 || row < 0 || row >= this.rowCount) {
                return -1;
            }
            int i_col = 0;
            while (true) {
                if (i_col >= this.columnIds.length) {
                    break;
                } else if (this.columnIds[i_col] == column) {
                    c_column_index = i_col;
                    break;
                } else {
                    i_col++;
                }
            }
            if (c_column_index != -1) {
                // force the colour fully opaque
                return this.dataColor[row][c_column_index] | 0xff000000;
            }
            return -1;
        }

        /**
         * Same lookup as getColor, returning the stored text or "--". A column with no data in the
         * reply returns null, not "--".
         */
        public String getText(int row, int column) {
            int c_column_index = -1;
            if (this.rowCount <= 0 || this.colCount <= 0 || row < 0 || row >= this.rowCount) {
                return "--";
            }
            int i_col = 0;
            while (true) {
                if (i_col >= this.columnIds.length) {
                    break;
                } else if (this.columnIds[i_col] == column) {
                    c_column_index = i_col;
                    break;
                } else {
                    i_col++;
                }
            }
            if (c_column_index != -1) {
                return this.data[row][c_column_index];
            }
            return "--";
        }
    }

    /**
     * Binds rows of the current model to item views. It has no data of its own: getCount and every
     * cell come from the model that receive or clearData sets.
     */
    public class AndroidCFGOrderAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Text colour used when there is no model row to colour from.
         */
        int defaultColor = -1;
        String emptyText = "--";
        String loadingText;
        private AndroidCFGOrderTableModel model;
        /**
         * Set by updateAdapterSortFlag: true shows column 34312 in the change cell, false shows
         * 34818.
         */
        boolean useAltChangeField = false;
        int itemLayoutId;

        public AndroidCFGOrderAdapter() {
            this.itemLayoutId = com.evtanix.ifind.android.R.layout.view_bankuai_gg_list_item;
            this.loadingText = QuoteCFGGGTable.this.getResources().getString(com.fennevex.R.string.list_loading);
        }

        /**
         * Returns a background drawable for a numeric text. A trailing "%" is cut off before
         * parsing. Values above 1e-7 get the rise drawable, values below -1e-7 get the fall
         * drawable, and anything near zero or unparsable keeps the normal one. For example,
         * "1.25%" parses to 1.25 and gets the rise drawable, "0.00" stays normal, and "--" or null
         * makes parseFloat throw, which is caught and logged.
         */
        public int getColorForValue(String value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 14087, new Class[]{String.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            boolean endsWith;
            int result = com.evtanix.ifind.android.R.drawable.data_normal_bac;
            try {
                if (value != null) {
                    endsWith = value.endsWith("%");
                } else {
                    endsWith = false;
                }
                if (endsWith) {
                    value = value.split("%")[0];
                }
                float floatValue = Float.parseFloat(value);
                if (floatValue > 1.0E-7f) {
                    result = com.evtanix.ifind.android.R.drawable.data_raise_unsign_bac;
                } else if (floatValue < -1.0E-7f) {
                    result = com.evtanix.ifind.android.R.drawable.data_fall_unsign_bac;
                }
            } catch (Throwable ex) {
                Log.debug("QuoteCFGGGTable", "exception: " + ex);
            }
            return result;
        }

        /**
         * Only columns accepted by isColorField are coloured by value; every other column gets the
         * normal background drawable.
         */
        public int getColorForData(int column, String value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(column), value}, this, changeQuickRedirect, false, 14086, new Class[]{Integer.TYPE, String.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            if (isColorField(column)) {
                return getColorForValue(value);
            }
            return com.evtanix.ifind.android.R.drawable.data_normal_bac;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Uses the server's total when it is positive, else rowCount. With total 20 and only 15
         * rows loaded, 20 rows are listed and the last five show the loading text.
         */
        @Override
        public int getCount() {
            AndroidCFGOrderTableModel androidCFGOrderTableModel = this.model;
            if (androidCFGOrderTableModel != null) {
                return androidCFGOrderTableModel.total > 0 ? androidCFGOrderTableModel.total : androidCFGOrderTableModel.rowCount;
            }
            return 0;
        }

        /**
         * Fills name, code, market tag, price and change cells for one position. Views are reused
         * through convertView, so every cell is set on each call. A position without a model row
         * gets the loading text for the name and "--" for code, price and change.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 14085, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            String text4;
            int phaseVarie = 0;
            if (this.model != null) {
                // phaseVarie is the model row for this list position; with headerOffset 0, as
                // receive leaves it, it equals position.
                phaseVarie = this.model.headerOffset > 0 ? position - this.model.headerOffset : position;
            }
            if (convertView == null) {
                convertView = View.inflate(QuoteCFGGGTable.this.getContext(), this.itemLayoutId, null);
            }
            TextView nameText = (TextView) convertView.findViewById(R.id.name);
            String name = this.loadingText;
            // The name stays as the loading text when the row is out of range or its name is "--"
            // or null; spaces are then stripped from whatever is shown.
            if (!(this.model == null || phaseVarie < 0 || phaseVarie >= this.model.rowCount || (text4 = this.model.getText(phaseVarie, 55)) == null || text4.equals("--"))) {
                name = text4;
            }
            if (name != null) {
                name = name.replaceAll(" ", "");
            }
            if (nameText != null) {
                nameText.setText(name);
                nameText.setTextColor(CommonThemeManager.getColor(QuoteCFGGGTable.this.getContext(), com.fennevex.R.color.text_dark_color));
            }
            TextView hkUsIconText = (TextView) convertView.findViewById(com.evtanix.ifind.android.R.id.stock_market_logo);
            TextView codeText = (DigitalTextView) convertView.findViewById(R.id.code);
            if (!(this.model == null || phaseVarie < 0 || phaseVarie >= this.model.rowCount)) {
                this.model.getColor(phaseVarie, 4);
            }
            String codeValue = this.emptyText;
            if (!(this.model == null || phaseVarie < 0 || phaseVarie >= this.model.rowCount)) {
                codeValue = this.model.getText(phaseVarie, 4);
            }
            if (codeText != null) {
                codeText.setTextColor(CommonThemeManager.getColor(QuoteCFGGGTable.this.getContext(), com.fennevex.R.color.hangqing_table_stockcode_color));
                codeText.setText(codeValue);
            }
            // The market flag is set only when both the 34393 and 36103 texts are non-empty; the
            // model returns "--" for rows out of range, and that counts as non-empty.
            if (hkUsIconText != null) {
                String marketSec = this.model.getText(phaseVarie, 34393);
                String marketId = this.model.getText(phaseVarie, 36103);
                if (!TextUtils.isEmpty(marketSec) && !TextUtils.isEmpty(marketId)) {
                    TagTextViewHelper.setFlagTag(QuoteCFGGGTable.this.getContext(), hkUsIconText, TagTextViewHelper.getFlagType(marketSec, marketId));
                }
            }
            TextView priceText = (DigitalTextView) convertView.findViewById(com.evtanix.ifind.android.R.id.new_price);
            int priceColor = this.defaultColor;
            if (!(this.model == null || phaseVarie < 0 || phaseVarie >= this.model.rowCount)) {
                priceColor = this.model.getColor(phaseVarie, 10);
            }
            String priceValue = this.emptyText;
            if (!(this.model == null || phaseVarie < 0 || phaseVarie >= this.model.rowCount)) {
                priceValue = this.model.getText(phaseVarie, 10);
            }
            if (priceText != null) {
                // The raw model colour is turned into a theme colour by HexinUtils.getSkinColor
                // before use; the default is -1 when there is no model row.
                priceText.setTextColor(HexinUtils.getSkinColor(priceColor, QuoteCFGGGTable.this.getContext()));
                priceText.setText(priceValue);
            }
            TextView riseFallText = (DigitalTextView) convertView.findViewById(com.evtanix.ifind.android.R.id.zhangfu);
            int riseFallColor = this.defaultColor;
            if (!(this.model == null || phaseVarie < 0 || phaseVarie >= this.model.rowCount)) {
                if (this.useAltChangeField) {
                    riseFallColor = this.model.getColor(phaseVarie, 34312);
                } else {
                    riseFallColor = this.model.getColor(phaseVarie, 34818);
                }
            }
            String riseFallValue = this.emptyText;
            if (!(this.model == null || phaseVarie < 0 || phaseVarie >= this.model.rowCount)) {
                riseFallValue = this.useAltChangeField ? this.model.getText(phaseVarie, 34312) : this.model.getText(phaseVarie, 34818);
            }
            if (riseFallText != null) {
                riseFallText.setTextColor(HexinUtils.getSkinColor(riseFallColor, QuoteCFGGGTable.this.getContext()));
                riseFallText.setText(riseFallValue);
            }
            return convertView;
        }

        /**
         * Column ids whose values getColorForData colours by sign; any other id gets the normal
         * background.
         */
        public boolean isColorField(int columnId) {
            if (columnId == 48 || columnId == 49 || columnId == 34311 || columnId == 34818 || columnId == 34821 || columnId == 34387 || columnId == 34313 || columnId == 34370 || columnId == 34371 || columnId == 34372 || columnId == 3240 || columnId == 3241 || columnId == 3243 || columnId == 3244 || columnId == 34379 || columnId == 34376 || columnId == 550043 || columnId == 3252) {
                return true;
            }
            return false;
        }

        public AndroidCFGOrderTableModel getModel() {
            return this.model;
        }

        /**
         * Set only on the main thread, from receive's posted runnable and from clearData; null
         * means no rows.
         */
        public void setModel(AndroidCFGOrderTableModel model2) {
            this.model = model2;
        }
    }

    @Override
    public int OnNotifyProcess(String currCode) {
        return 0;
    }

    /**
     * Name for a list position: null without an adapter, "" without a model, and "--" for a
     * position outside the loaded rows.
     */
    @Override
    public String getStockName(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14069, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        AndroidCFGOrderAdapter androidCFGOrderAdapter = this.adapter;
        if (androidCFGOrderAdapter != null) {
            AndroidCFGOrderTableModel model = androidCFGOrderAdapter.getModel();
            if (model == null) {
                return "";
            }
            return model.getText(position - model.headerOffset, 55);
        }
        return null;
    }

    /**
     * Code for a list position, with the same null, "" and "--" results as getStockName.
     */
    @Override
    public String getStockCode(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14068, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        AndroidCFGOrderAdapter androidCFGOrderAdapter = this.adapter;
        if (androidCFGOrderAdapter != null) {
            AndroidCFGOrderTableModel model = androidCFGOrderAdapter.getModel();
            if (model == null) {
                return "";
            }
            return model.getText(position - model.headerOffset, 4);
        }
        return null;
    }

    /**
     * Market id (column 36103) for a list position, with the same null, "" and "--" results as
     * getStockName.
     */
    public String getStockMarketId(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14070, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        AndroidCFGOrderAdapter androidCFGOrderAdapter = this.adapter;
        if (androidCFGOrderAdapter != null) {
            AndroidCFGOrderTableModel model = androidCFGOrderAdapter.getModel();
            if (model == null) {
                return "";
            }
            return model.getText(position - model.headerOffset, 36103);
        }
        return null;
    }

    /**
     * After the base refresh, requests again only when the visible rows run past the loaded range.
     * Example: with 20 rows, showing rows 0 to 19 returns, and reaching row 20 sends requestData.
     * A model with no rows never requests again from here.
     */
    @Override
    public void refreshTableItems() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14058, new Class[0], Void.TYPE).isSupported && this.adapter != null) {
            AndroidCFGOrderTableModel model = this.adapter.getModel();
            if (model != null && this.stockInfo != null) {
                super.refreshTableItems();
                int firstPos = getFirstVisiblePosition();
                int lastPos = getLastVisiblePosition();
                // request again only when the visible rows leave the loaded range
                if (firstPos >= model.headerOffset && (lastPos < model.rowCount + model.headerOffset || model.rowCount <= 0)) {
                    return;
                }
                requestData();
            }
        }
    }

    /**
     * Sets the page id that getFrameId returns from then on, in place of AppProvider's current
     * page id.
     */
    @Override
    public void updateCurFrameid(int frameid) {
        this.frameId = frameid;
    }
}
