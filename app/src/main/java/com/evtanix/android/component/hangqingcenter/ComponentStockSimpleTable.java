/*
 * Shows a ranked stock list of at most 20 rows and drives its request and refresh cycle.
 * setRequestInformation fills the query fields and picks a column set from ctrlId. request() then
 * checks the cache and sends a key=value text request through MiddlewareProxy. Replies reach
 * receive(), and cached copies reach onCacheFind(). Both feed applyStuffData, which parses against
 * columnIds and posts the new model to the adapter on the handler's thread. cacheKey,
 * hasReceivedData and dataRows are shared by these paths, and tapping a row hands the whole
 * visible list to the stock detail frame.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.hexinuilib.component.table.model.BaseTableModel;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.hexinuilib.component.table.model.RequestInformationStruction;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.market.detail.view.ComponentStockTableListener;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.common.cache.service.OnCacheFindListener;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.RuntimeDataUtil;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * A list view that is also a network client and a cache listener, so one instance owns the
 * request, receives the reply and renders it through its inner adapter.
 */
public class ComponentStockSimpleTable extends HXListView
        implements Component, NetWorkClinet, AdapterView.OnItemClickListener, OnCacheFindListener {
    public static final int ID_MARKET_HS = 0;

    public static final int ID_ORDER_ASC = 1;

    public static final int ID_ORDER_DESC = 0;

    public static final int ID_SORT_DM = 4;

    public static final int ID_SORT_GPMC = 55;

    public static final int ID_SORT_HS = 34312;

    public static final int ID_SORT_JE = 19;

    public static final int ID_SORT_LB = 34311;

    public static final int ID_SORT_LTSZ = 34306;

    public static final int ID_SORT_SJL = 34305;

    public static final int ID_SORT_SYD = 34304;

    public static final int ID_SORT_TZS = 13;

    public static final int ID_SORT_XJ = 1110;

    public static final int ID_SORT_XS = 49;

    public static final int ID_SORT_ZD = 34387;

    public static final int ID_SORT_ZDF = 34818;

    public static final int ID_SORT_ZF = 34819;

    public static final int ID_SORT_ZS = 48;

    public static final int ID_SORT_ZSZ = 34307;

    public static final int ID_SORT_ZXJ = 10;

    public static final int PARAM_DIEFU = 2;

    public static final int PARAM_LIANGBI = 4;

    public static final int PARAM_NONE = 0;

    public static final int PARAM_ZHANGFU = 1;

    public static final int PARAM_ZHENFU = 3;

    private static String defaultRequestParams = "sortorder=0\nmarketId=0\nsortid=34818";
    public static ChangeQuickRedirect changeQuickRedirect;
    String logTag = "ComponentStockSimpleTable";
    /**
     * Public so other code can reach it, and set to null by onRemove; the posted UI tasks check
     * for that null and stop.
     */
    public AndroidMarketOrderAdapter adapter;
    private CustomDialog dialog;
    private String title;
    /**
     * Chooses the column set in setRequestInformation: 4101, 4102 and 4103 map to the three short
     * arrays, and any other value keeps the current columnIds.
     */
    private int ctrlId;
    private int frameId;
    private int pageId;
    /**
     * Kept as given; its values are copied into the separate query fields below, which are what
     * getRequestText reads.
     */
    private RequestInformationStruction requestInformation;
    private ComponentStockTableListener componentStockTableListener;
    /**
     * The full column list used unless ctrlId or setIds replaces it. The adapter reads index 1 as
     * the price column and index 2 as the change column, so any replacement needs at least three
     * entries in that order.
     */
    private int[] columnIds = {
            ID_SORT_GPMC,    // 名称
            ID_SORT_ZXJ,    // 最新价
            ID_SORT_ZDF,    // 涨跌幅
            34821,
            ID_SORT_XJ,
            ID_SORT_ZF,
            ID_SORT_ZSZ,    // 总市值
            ID_SORT_LTSZ,    // 流通市值
            ID_SORT_SJL,    // 市净率
            ID_SORT_SYD,    // 市盈率（动）
            ID_SORT_JE,        // 金额
            ID_SORT_TZS,
            ID_SORT_ZS,
            ID_SORT_LB,            // 量比
            ID_SORT_XS,
            ID_SORT_HS,
            ID_SORT_DM,        // 代码
            35037,    // ext
            36018    // hexincode
    };
    /**
     * Selected for ctrlId 4101. It keeps only name, price, change and the code and lookup columns
     * needed by the rows and the click handler.
     */
    private int[] simpleColumnIds = {
            ID_SORT_GPMC,    // 名称
            ID_SORT_ZXJ,    // 最新价
            ID_SORT_ZDF,    // 涨跌幅
            ID_SORT_DM,        // 代码
            35037,    // ext
            36018    // hexincode
    };
    private int[] mediumColumnIds = {
            ID_SORT_GPMC,    // 名称
            ID_SORT_ZXJ,    // 最新价
            ID_SORT_ZDF,    // 涨跌幅
            ID_SORT_DM,        // 代码
            35037,    // ext
            36018   // hexincode
    };

    /**
     * Selected for ctrlId 4103. Here index 1 is ID_SORT_HS, so the adapter's price cell shows that
     * column instead of ID_SORT_ZXJ.
     */
    private int[] sortColumnIds = {
            ID_SORT_GPMC,    // 名称
            ID_SORT_HS,
            ID_SORT_ZDF,    // 涨跌幅
            ID_SORT_DM,        // 代码
            35037,    // ext
            36018   // hexincode
    };

    /**
     * Bound to the looper of the thread that builds the view. Every model swap is posted here, so
     * adapter changes happen on that thread even when data arrives elsewhere.
     */
    private Handler handler = new Handler();

    /**
     * A value of 0 is turned back into 20 by getRequestText before the request is built.
     */
    private int rowcount = 20;    // 表格数量
    private int startrow = 0;    //开始行标
    private String stockcode = "";        // 股票代码
    private String stockname = "";        //股票名称

    private String marketid = "0";            //市场ID
    private int sortorder = 0;        //排序方式 0——降序 1——升序
    private int sortid = ID_SORT_ZDF;        //排序字段ID   按涨跌幅
    /**
     * Starts at 20 before any data arrives. It then follows the parsed row count, or becomes 0
     * when a reply holds no table.
     */
    private int dataRows = 20;

    /**
     * Null turns caching off: request skips the lookup, receive skips the store, and onCacheFind
     * ignores every hit.
     */
    private String cacheKey = null;    //缓存数据标识

    private boolean hasReceivedData = false;    //是否已收到数据，数据只展现第一次

    /**
     * Used as a lock around posting a new model and around clear(), so those two model swaps do
     * not interleave.
     */
    private byte[] syncLock = new byte[0];    //设置表格数据时的同步锁


    public ComponentStockSimpleTable(Context context) {
        super(context);
        init();
    }

    public ComponentStockSimpleTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Turns one reply into display state. A table reply is parsed on the calling thread and only
     * the install is posted; any other reply posts an empty state. Both paths then restore a saved
     * list position once.
     */
    private void applyStuffData(StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 24498, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // columnIds tells the parser which fields to pull, so a null column set is handled like a
        // reply with no table.
        if (stuff instanceof StuffTableStruct && columnIds != null) {
            final StuffTableStruct table = (StuffTableStruct) stuff;
            final AndroidMarketOrderTableModel model = new AndroidMarketOrderTableModel();
            // Parsing happens before posting, so the UI thread only swaps in a finished model and
            // never waits on the parse.
            model.parseReceiveData(table, columnIds, 0, null, null);
            // dataRows is written here on the calling thread. The listener is later told the row
            // count of the model that the posted task installs.
            dataRows = model.rowCount;
            //设置非空
            if (dataRows > 0) {
                // noData is only cleared here; an empty table leaves it as it was.
                adapter.setNoData(false);
            }
            // Only the post sits inside the lock. The Runnable itself runs later on the handler's
            // thread, outside it.
            synchronized (syncLock) {
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24507, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // onRemove may have run between the post and this task, and then nothing
                        // is installed.
                        if (adapter == null) {
                            return;
                        }
                        // setTableModel also calls notifyDataSetChanged, so the list redraws from
                        // the new model right away.
                        adapter.setTableModel(model);
                        componentStockTableListener.onRowCountChanged(model.rowCount);
                        //恢复之前保存的列表位置
                        ListStateStruct listStateStruct = RuntimeDataUtil.getHangQingListState();
                        // The saved list state is cleared after use, so the position is restored
                        // only for the first reply after it was stored; a firstRow of -1 means
                        // there is nothing to restore.
                        if (listStateStruct != null) {
                            int cbFirstRow = listStateStruct.firstRow;
                            if (cbFirstRow != -1) {
                                setSelection(cbFirstRow);
                                RuntimeDataUtil.setHangQingListState(null);
                            }
                        }
                    }
                });
            }
            Log.speedLog(5303, 1208, stuff.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
        } else {
            // A reply that is not a table, or a null column set, shows the empty state and reports
            // 0 rows to the listener.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24508, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (adapter == null) {
                        return;
                    }
                    dataRows = 0;
                    adapter.setNoData(true);
                    componentStockTableListener.onRowCountChanged(dataRows);
                    //恢复之前保存的列表位置
                    ListStateStruct listStateStruct = RuntimeDataUtil.getHangQingListState();
                    if (listStateStruct != null) {
                        int cbFirstRow = listStateStruct.firstRow;
                        if (cbFirstRow != -1) {
                            setSelection(cbFirstRow);
                            RuntimeDataUtil.setHangQingListState(null);
                        }
                    }
                }
            });
        }

    }

    /**
     * Returns the adapter's current model, or null once onRemove has dropped the adapter.
     */
    private AndroidMarketOrderTableModel getModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24487, new Class[0], AndroidMarketOrderTableModel.class);
        if (result.isSupported) {
            return (AndroidMarketOrderTableModel) result.result;
        }
        if (adapter != null) {
            return adapter.getTableModel();
        }
        return null;
    }

    /**
     * Builds the newline-separated query. With defaults and rowcount 0 it yields rowcount=20,
     * startrow=0, marketid=0, sortid=34818, sortorder=0 and an empty stockcode, each on its own
     * line.
     */
    private String getRequestText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24496, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final StringBuilder posString = new StringBuilder();
        // This writes the field itself, so getRowcount reports 20 from then on.
        if (rowcount == 0) {
            rowcount = 20;
        }
        posString.append("rowcount=").append(rowcount).append("\n");
        posString.append("startrow=").append(startrow).append("\n");
        posString.append("marketid=").append(marketid).append("\n");
        posString.append("sortid=").append(sortid).append("\n");
        posString.append("sortorder=").append(sortorder).append("\n");
        posString.append("stockcode=").append(stockcode).append("\n");
        return posString.toString();
    }

    /**
     * Shared by both constructors: sets a themed half-dp divider, creates the adapter and makes
     * this view its own item-click handler.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setDivider(SkinManager.getInstance().getDrawable(R.drawable.draw_list_divder));
        this.setDividerHeight(DpToPXUtil.dip2px(getContext(), 0.5f));
        // The adapter starts with no model, so getCount returns 0 until the first reply is
        // installed.
        adapter = new AndroidMarketOrderAdapter();
        this.setAdapter(adapter);
        this.setOnItemClickListener(this);
    }

    /**
     * Builds two lines, the code and then strLan, with a foreground color span over the second
     * line.
     */
    public SpannableStringBuilder GetStringBuilder(String strStockCode, String strLan) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strStockCode, strLan}, this, changeQuickRedirect, false, 24504, new Class[]{String.class, String.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        String strResult;
        strResult = strStockCode + "\n";
        // i0 is where the second line starts. For "ABC" and "-1.5", i0 = 4 ("ABC\n") and i1 = 8,
        // so the span covers exactly "-1.5".
        int i0 = strResult.length();
        int i1;
        int i2;
        int i3;
        strResult = strResult + strLan;
        i1 = strResult.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(strResult);
        i2 = Color.WHITE;
        ForegroundColorSpan RedSpan = new ForegroundColorSpan(i2);
        // The span covers only the second line, strLan.
        i3 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        // The length test comes first, so an empty strLan never reaches substring and simply takes
        // the else branch.
        if ((strLan.length() > 0) && (strLan.substring(0, 1).equals("-"))) {
            builder.setSpan(new ForegroundColorSpan(Color.WHITE), i0, i1, i3);
        } else {
            builder.setSpan(RedSpan, i0, i1, i3);
        }
        return builder;
    }

    /**
     * Empties the list by swapping in a newly built model. It runs inline, not posted, so it
     * should be called on the handler's thread.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24503, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (syncLock) {
            adapter.setTableModel(new AndroidMarketOrderTableModel());
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24506, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.dispatchDraw(canvas);
    }

    public ComponentStockTableListener getComponentStockTableListener() {
        return componentStockTableListener;
    }

    public int getCtrlId() {
        return ctrlId;
    }

    public int getDataRows() {
        return dataRows;
    }

    public int getFrameId() {
        return frameId;
    }

    /**
     * Returns the live array, not a copy, so changes to it alter what the next parse requests.
     */
    public int[] getIds() {
        return columnIds;
    }

    /**
     * The queue id is what ties replies back to this view. When the queue is full the exception is
     * printed and -1 is returned.
     */
    public int getInstanceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24489, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int instanceId = -1;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    public String getMarketid() {
        return marketid;
    }

    public int getPageId() {
        return pageId;
    }

    public RequestInformationStruction getRequestInformation() {
        return requestInformation;
    }

    public int getRowcount() {
        return rowcount;
    }

    public int getSortid() {
        return sortid;
    }

    public int getSortorder() {
        return sortorder;
    }

    public int getStartrow() {
        return startrow;
    }

    /**
     * index is a list position. The model is addressed relative to scrollPos, so with scrollPos 10
     * and index 12 the code is read from model row 2.
     */
    public String getStockCode(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 24501, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final BaseTableModel model = getModel();
        if (model == null) {
            return "";
        }
        // No range check is made here; the caller must pass a position inside the loaded window.
        return model.getText(index - model.scrollPos, ID_SORT_DM);
    }

    /**
     * Same position-to-row mapping as getStockCode, but it reads the name column.
     */
    public String getStockName(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 24502, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BaseTableModel model = getModel();
        if (model == null) {
            return "";
        }
        return model.getText(index - model.scrollPos, ID_SORT_GPMC);
    }

    public String getStockcode() {
        return stockcode;
    }

    public String getStockname() {
        return stockname;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    /**
     * Dismisses the dialog if it is showing, so it is not left on screen while the page is in the
     * background.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Takes a cached reply only when its key matches cacheKey and no network reply has been seen,
     * so a late cache hit never replaces fresher data.
     */
    @Override
    public void onCacheFind(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 24494, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (key != null && value != null && cacheKey != null && key.equals(cacheKey)) {
            // Locks on the same handler object as receive(), so the hasReceivedData check and the
            // apply cannot interleave with receive setting the flag.
            synchronized (handler) {
                if ((!hasReceivedData) && value instanceof StuffBaseStruct) {
                    applyStuffData((StuffBaseStruct) value);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    @Override
    public void onForeground() {
    }

    /**
     * Maps the tapped position to a model row, builds the basic stock info plus the whole visible
     * list, and runs a frame-jump action with it.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (PatchProxy.proxy(new Object[]{arg0, arg1, new Integer(position), new Long(arg3)}, this, changeQuickRedirect, false, 24500, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AndroidMarketOrderTableModel model = getModel();
        if (model == null) {
            return;
        }
        int start = model.scrollPos;
        // Taps outside the loaded window are ignored. With scrollPos 0 and rowCount 20, positions
        // 0 to 19 open a stock and anything else does nothing.
        if (position >= start && position < start + model.rowCount) {
            String stockName = model.getText(position - start, ID_SORT_GPMC);
            String stockCode = model.getText(position - model.scrollPos, ID_SORT_DM);
            String stockHexinCode = model.getText(position - model.scrollPos, 36018);
            String stockExt = model.getText(position - model.scrollPos, 35037);
            String stockMarketId = null;
            // The market id is optional. It is only read when the array is long enough for this
            // row, and otherwise stays null.
            if (model.marketIds != null && model.marketIds.length > position - model.scrollPos) {
                stockMarketId = model.marketIds[position - model.scrollPos];
            }
            // The frame type is looked up through MiddlewareProxy and passed to the jump action.
            int type = MiddlewareProxy.getHexinDefaultType(5231);
            EQAction action = new EQGotoFrameAction(1, type);
            EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(stockName, stockCode, stockHexinCode, stockMarketId);
            basicStockInfo.templateExt = stockExt;
            EQGotoParam param = new EQGotoParam(1, basicStockInfo);
            // Attaches the whole list to param under "stock_list" and uses the returned index, so
            // the detail page can page through neighbouring stocks.
            int index = saveStockListStruct(position, model, param);
            param.index = index;
            // resetToDefault and setChengFenStock run after the index is set, and the action only
            // gets the param once these are done.
            param.resetToDefault();
            param.setChengFenStock(true);
            action.setParam(param);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Dropping the adapter makes tasks still queued on the handler return early. Removing this
     * client from the queue stops further replies for its instance id.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter = null;
        }
        QueueManagement.removeClient(this);
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 24505, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        ((Integer) param.getValue()).intValue();
    }

    /**
     * Network replies go through here. With caching on, the flag, the display and the cache write
     * happen under one lock, which blocks a racing onCacheFind.
     */
    @Override
    public void receive(final StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 24497, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cacheKey != null) {
            synchronized (handler) {
                // Set before applying, so any cache hit that arrives later is ignored by
                // onCacheFind.
                hasReceivedData = true;
                //提前刷新界面
                applyStuffData(stuff);
                //重新缓存数据
                CacheCtrl.getInstance().setCache(cacheKey, stuff, System.currentTimeMillis(), 10000);
            }
        } else {
            // With no cacheKey the reply is just displayed, and hasReceivedData stays false.
            applyStuffData(stuff);
        }
    }

    /**
     * The framework entry point: a full request that also sends the text form.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        request(true);
    }

    /**
     * Sends the same query through both send calls, like request(true), but skips the cache
     * lookup, so only fresh data updates the list.
     */
    public void requestRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getInstanceId is called again for each send; it returns the id this view is registered
        // under, or -1.
        String request = getRequestText();
        MiddlewareProxy.sendRequest2(frameId, pageId, getInstanceId(), request);
        MiddlewareProxy.sendRequestText2(frameId, pageId, getInstanceId(), request);
    }

    /**
     * Copies name, code, lookup code and ext columns for every row into parallel lists, and
     * records the tapped row relative to scrollPos. Row i of each list describes the same stock.
     */
    public int saveStockListStruct(int index, AndroidMarketOrderTableModel model, EQParam param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), model, param}, this, changeQuickRedirect, false, 24499, new Class[]{Integer.TYPE, AndroidMarketOrderTableModel.class, EQParam.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        TitleLabelListStruct stockListStruct = new TitleLabelListStruct();
        // With scrollPos 0 and index 5 the stored selection is 5; with scrollPos 3 it would be 2.
        int stcokListIndex = index - model.scrollPos;
        com.evtanix.ifind.tool.data.List stockNames = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockHexinCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockMarketId = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockExt = new com.evtanix.ifind.tool.data.List();
        // All rows are copied, not only the tapped one, so the receiver can move between stocks
        // without a new request.
        for (int i = 0; i < model.rowCount; i++) {
            stockNames.add(model.getText(i, ID_SORT_GPMC));
            stockCodes.add(model.getText(i, ID_SORT_DM));
            stockHexinCodes.add(model.getText(i, 36018));
            stockExt.add(model.getText(i, 35037));
        }

        // Market ids come straight from the model's array and may be shorter than the other lists,
        // or empty when the array is null.
        if (model.marketIds != null) {
            for (String id : model.marketIds) {
                stockMarketId.add(id);
            }
        }
        // setSameMarket(true) marks every entry as sharing one market.
        stockListStruct.setStockListIndex(stcokListIndex);
        stockListStruct.setStockNames(stockNames);
        stockListStruct.setStockCodes(stockCodes);
        stockListStruct.setStockMarketIds(stockMarketId);
        stockListStruct.setStockHexinCodes(stockHexinCodes);
        stockListStruct.setTemplate2List(stockExt);
        stockListStruct.setSameMarket(true);
        if (param != null) {
            param.putExtraKeyValue("stock_list", stockListStruct);
        }
        // The returned sort index becomes param.index in onItemClick.
        return MiddlewareProxy.getStockListSortIndex(stockListStruct);
    }

    public void setComponentStockTableListener(ComponentStockTableListener componentStockTableListener) {
        this.componentStockTableListener = componentStockTableListener;
    }

    public void setCtrlId(int ctrlId) {
        this.ctrlId = ctrlId;
    }

    public void setDataRows(int dataRows) {
        this.dataRows = dataRows;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    /**
     * Replaces the column set directly, and a later setRequestInformation with ctrlId 4101, 4102
     * or 4103 overrides it again.
     */
    public void setIds(int[] ids) {
        this.columnIds = ids;
    }

    public void setMarketid(String marketid) {
        this.marketid = marketid;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    /**
     * Sets only the routing fields and market, leaving sort, paging and cacheKey as they were.
     */
    public void setParam(int frameId, int requestPageId, String marketId) {
        this.frameId = frameId;
        this.pageId = requestPageId;
        this.marketid = marketId;
    }

    /**
     * Call this before request(): it sets cacheKey and the column set, which decide whether the
     * cache is used and how replies are parsed.
     */
    public void setRequestInformation(RequestInformationStruction requestInformation) {
        if (PatchProxy.proxy(new Object[]{requestInformation}, this, changeQuickRedirect, false, 24485, new Class[]{RequestInformationStruction.class}, Void.TYPE).isSupported) {
            return;
        }
        this.requestInformation = requestInformation;
        // ctrlId is copied first because the switch below reads the field, not the argument.
        this.ctrlId = requestInformation.getCtrlId();
        this.frameId = requestInformation.getFrameId();
        this.pageId = requestInformation.getRequestPageId();
        this.rowcount = requestInformation.getRowCount();
        this.startrow = requestInformation.getStartRow();
        this.stockname = requestInformation.getStockName();
        this.stockcode = requestInformation.getStockCode();
        this.marketid = requestInformation.getMarketId();
        this.sortid = requestInformation.getSortId();
        this.sortorder = requestInformation.getSortOrder();
        // A null cache key from the struct turns caching off for this view.
        this.cacheKey = requestInformation.getCacheKey();

        Log.info(logTag, "ctrlid=" + requestInformation.getCtrlId() + ",frameId=" + requestInformation.getFrameId()
                + ",requestPageId=" + requestInformation.getRequestPageId() + ",rowcount=" + requestInformation.getRowCount()
                + ",startrow=" + requestInformation.getStartRow() + ",stockname=" + requestInformation.getStockName()
                + ",stockcode=" + requestInformation.getStockCode() + ",marketid=" + requestInformation.getMarketId()
                + ",sortid=" + requestInformation.getSortId() + ",sortOrder=" + requestInformation.getSortOrder());
        // Cases only narrow the columns; with no default branch, other ids keep whatever columnIds
        // held before.
        switch (ctrlId) {
            case 4101:
                columnIds = simpleColumnIds;
                break;
            case 4102:
                columnIds = mediumColumnIds;
                break;
            case 4103:
                columnIds = sortColumnIds;
                break;
        }
    }

    public void setRowcount(int rowcount) {
        this.rowcount = rowcount;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public void setSortorder(int sortorder) {
        this.sortorder = sortorder;
    }

    public void setStartrow(int startrow) {
        this.startrow = startrow;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    /**
     * Looks up the cache first, so a cached copy can be shown before the network reply.
     * sendRequest2 always fires, and sendRequestText2 only when isSingle is true.
     */
    public void request(boolean isSingle) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSingle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24493, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // findCache answers through onCacheFind, which checks hasReceivedData before applying
        // anything.
        if (cacheKey != null) {
            CacheCtrl.getInstance().findCache(cacheKey, this);
        }
        // Built once and reused for both sends, so both carry the same paging and sort values.
        String request = getRequestText();
        MiddlewareProxy.sendRequest2(frameId, pageId, getInstanceId(), request);
        if (isSingle) {
            MiddlewareProxy.sendRequestText2(frameId, pageId, getInstanceId(), request);
        }
        Log.info(logTag, "requestStr: frameId=" + frameId + ",pageId=" + pageId);
        Log.info(logTag, "requestStr" + request);
    }

    @Override
    public void unlock() {
    }

    /**
     * Renders each row from the current model into name, code, price and change cells. It caps the
     * list at 20 rows and shows placeholder text while rows are missing.
     */
    public class AndroidMarketOrderAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Refetched from the skin on each halted row, so a theme change is picked up on the next
         * bind.
         */
        Drawable stopIcon;
        boolean placeholderEnabled = false;
        /**
         * -1 is the color used for the price cell when the row is outside the model, before theme
         * and skin adjustment.
         */
        int default_color_code = -1;
        int default_row_count = 20;
        String default_empty_value = "--";
        /**
         * Starts as true before any data. applyStuffData sets it false after a non-empty table and
         * true after a reply with no table.
         */
        boolean noData = true;
        int item_layout_id = com.evtanix.ifind.android.R.layout.listview_item_component_stock;
        /**
         * Resolved once when the adapter is built, and shown for rows not yet loaded or whose name
         * is "--".
         */
        String defautltxt_loading = getResources().getString(com.fennevex.R.string.list_loading);
        private AndroidMarketOrderTableModel tableModel;

        /**
         * Splits the change value through HexinUtils.getChangeSign, which returns a sign prefix
         * and fills temp with the rest; the two are joined for display.
         */
        private String formatValue(String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24511, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuffer temp = new StringBuffer();
            String preffix = HexinUtils.getChangeSign(value, temp);
            return preffix + temp.toString();
        }

        public AndroidMarketOrderTableModel getTableModel() {
            return tableModel;
        }

        public int getDefaultRowCount() {
            return default_row_count;
        }

        public boolean isNoData() {
            return noData;
        }

        /**
         * Replacing the model and notifying together keeps getCount and getView on the same model
         * for the next layout pass.
         */
        public void setTableModel(AndroidMarketOrderTableModel model) {
            if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 24509, new Class[]{AndroidMarketOrderTableModel.class}, Void.TYPE).isSupported) {
                return;
            }
            tableModel = model;
            this.notifyDataSetChanged();
        }

        public void setNoData(boolean noData) {
            this.noData = noData;
        }

        /**
         * At most 20 rows are shown however many the model holds: rowCount 35 gives 20, rowCount 7
         * gives 7, and no model gives 0.
         */
        @Override
        public int getCount() {
            int count = 0;
            if (tableModel != null) {
                if (tableModel.rowCount > 20) {
                    count = 20;
                } else {
                    count = tableModel.rowCount;
                }
            }
            return count;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Maps the list position to a model row, then fills each cell.
         */
        @Override
        public View getView(int index, View convertView, ViewGroup arg2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), convertView, arg2}, this, changeQuickRedirect, false, 24510, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            String temp = null;
            int color = Color.WHITE;
            // pos is shifted by scrollPos only when it is positive, so with scrollPos 0 list
            // position and model row are the same.
            int pos = index;
            if (tableModel == null) {
                pos = 0;
            } else if (tableModel.scrollPos > 0) {
                pos = pos - tableModel.scrollPos;
            }
            // Rows are recycled: a new view is inflated only when none is passed in, and every
            // cell below is set each time.
            if (convertView == null) {
                convertView = View.inflate(getContext(), item_layout_id, null);
            }
            final TextView stockAbbrView = (TextView) convertView
                    .findViewById(com.evtanix.ifind.android.R.id.view_simple_table_item_name);
            String stockAbbr = defautltxt_loading;
            // Out-of-range rows and names equal to "--" both show the loading text instead of a
            // name.
            if (tableModel != null && pos >= 0 && pos < tableModel.rowCount) {
                stockAbbr = tableModel.getText(pos, ID_SORT_GPMC);
                if (stockAbbr.equals("--")) {
                    stockAbbr = defautltxt_loading;
                }
            }
            // Spaces are removed from the name so padded names take no extra width in the cell.
            if (stockAbbr != null) {
                stockAbbr = stockAbbr.replaceAll(" ", "");
            }
            stockAbbrView.setText(stockAbbr);
            // Column 4 is the code column, the same value as ID_SORT_DM. When isTingPai reports
            // true, a skin icon sized to its minimum bounds is placed left of the name; otherwise
            // any old icon from a recycled view is cleared.
            if (MiddlewareProxy.isTingPai(tableModel.getText(pos, 4))) {
                stopIcon = SkinManager.getInstance().getDrawable(R.drawable.tingpai);
                stopIcon.setBounds(0, 0, stopIcon.getMinimumWidth(), stopIcon.getMinimumHeight());
                stockAbbrView.setCompoundDrawables(stopIcon, null, null, null);
            } else {
                stockAbbrView.setCompoundDrawables(null, null, null, null);
            }
            TextView stockCodeView = (TextView) convertView.findViewById(com.evtanix.ifind.android.R.id.view_simple_table_item_code);
            String stockCode = "--";
            // The second line shows the column commented as hexincode, not ID_SORT_DM, with "--"
            // for rows not loaded.
            if (tableModel != null && pos >= 0 && pos < tableModel.rowCount) {
                stockCode = tableModel.getText(pos, 36018);
            }
            stockCodeView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_hangqing_table_stockcode_color));
            stockCodeView.setText(stockCode);

            //现价
            TextView priceView = (TextView) convertView.findViewById(com.evtanix.ifind.android.R.id.view_simple_table_item_price);
            // Price color comes from the model's color for columnIds[1]. It is then passed through
            // theme and skin adjustment, so the same raw color can render differently per skin.
            color = default_color_code;
            if (tableModel != null && pos >= 0 && pos < tableModel.rowCount) {
                color = tableModel.getColor(pos, columnIds[1]);
            }
            color = ThemeManager.getThemeAdjustedColor(color);
            color = HexinUtils.getSkinColor(color, getContext());
            priceView.setTextColor(color);
            temp = default_empty_value;
            if (tableModel != null && pos >= 0 && pos < tableModel.rowCount) {
                temp = tableModel.getText(pos, columnIds[1]);
            }
            priceView.setText(temp);

            /*涨跌幅*/
            TextView zdfView = (TextView) convertView.findViewById(com.evtanix.ifind.android.R.id.view_simple_table_item_zdf);
            // The change cell reuses the color variable, so without a model it keeps the adjusted
            // price color from above.
            if (tableModel != null) {
                color = tableModel.getColor(pos, columnIds[2]);
            }
            color = ThemeManager.getThemeAdjustedColor(color);
            color = HexinUtils.getSkinColor(color, getContext());
            zdfView.setTextColor(color);
            // The raw change text is passed through formatValue, so the sign prefix from
            // getChangeSign is put in front of the value.
            temp = tableModel.getText(pos, columnIds[2]);
            temp = formatValue(temp);
            zdfView.setText(temp);
            return convertView;
        }
    }

    /**
     * A plain BaseTableModel subtype with a package-private constructor. Only this file builds it,
     * both for parsed replies and for the empty model set by clear().
     */
    public class AndroidMarketOrderTableModel extends BaseTableModel {
        AndroidMarketOrderTableModel() {
        }

    }
}
