/*
 * Shows a stock's constituent-stock table of at most ten rows, with a "get more" entry that opens
 * a full-list frame. After inflation, init builds the content table and a row-count listener, then
 * re-adds the content and the get-more view as its only children. refreshPage stores the frame and
 * stock, inflates the content once, and passes a request built by parseParam into the content. The
 * content reports row counts back through the listener, which resizes the table and picks what is
 * visible. Foreground and background transitions start and clear the content's request; a click on
 * get-more rebuilds the request and dispatches a frame jump.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.table.model.RequestInformationStruction;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.IComponentAddListener;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

/**
 * @Description: 成分股的component 集成自Information的基类
 */

public class ComponentStockListViewPagerNew extends InformationGroupBase implements Component, View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ComponentStockListViewPagerNew";

    /**
     * Maximum rows shown inline and the row count put into every request; a reported count above
     * this makes the get-more entry visible.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Fallback returned by getMarketId when neither the stock info nor StockInfoManager gives a
     * usable market id.
     */
    private String defaultMarketId = "16";
    /**
     * rowCount is the number of rows the table is sized for, capped at PAGE_SIZE; currentRow is
     * the uncapped count last reported, which drives refreshGetMoreState.
     */
    private int rowCount = PAGE_SIZE, currentRow = 0;
    /**
     * Lower bound applied by clampHeight; while it stays 0 no height is raised.
     */
    private int miniHeight = 0;//最小高度
    private int frameId;
    private int pageId;
    /**
     * Ensures content.onFinishInflate runs only on the first refreshPage call.
     */
    private boolean firstLoad = true;
    private IComponentAddListener componentAddListener = null;
    private String stockCode = "";
    /**
     * Keeps the first stock code seen by parseParam; later refreshes leave it as it is.
     */
    private String initialStockCode = "";
    private ComponentStockListViewPagerContent content;
    private LinearLayout getMoreView;
    /**
     * Created lazily and reused by both parseParam and buildRequestInfo, so each overwrites the
     * fields the other set.
     */
    private RequestInformationStruction requestStruct;

    public ComponentStockListViewPagerNew(Context context) {
        super(context);
    }

    public ComponentStockListViewPagerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentStockListViewPagerNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        // When the patch proxy reports that it handled the call, the rest of the body is skipped;
        // most methods below open with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // init runs after super.onFinishInflate so that findViewById can find the inflated
        // get-more view.
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The get-more view is looked up before removeAllViews below, so it can be re-added after
        // the content.
        getMoreView = (LinearLayout) findViewById(R.id.component_stock_get_more);
        getMoreView.setOnClickListener(this);
        content = new ComponentStockListViewPagerContent(getContext());
        ComponentStockTableListener listener = new ComponentStockTableListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRowCountChanged(int rowNum) {
                if (PatchProxy.proxy(new Object[]{new Integer(rowNum)}, this, changeQuickRedirect, false, 78444, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Worked example: 25 reported rows give rowCount 10 and height 10 * itemHeight +
                // titleHeight; 3 rows give 3 * itemHeight + titleHeight; 0 rows give the title
                // height alone, and refreshGetMoreState then hides the table.
                int itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.DP_52) + 1;// 单行高度
                int titleHeight = getContext().getResources().getDimensionPixelSize(R.dimen.DP_40);// 表头高度
                int listHeitht;
                if (rowNum >= PAGE_SIZE) {
                    listHeitht = itemHeight * PAGE_SIZE + titleHeight;
                    rowCount = PAGE_SIZE;
                } else {
                    listHeitht = itemHeight * rowNum + titleHeight;
                    rowCount = rowNum;
                }
                // The uncapped count is kept so refreshGetMoreState can tell exactly ten rows
                // apart from more than ten.
                currentRow = rowNum;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        clampHeight(listHeitht));
                content.setLayoutParams(params);
                refreshGetMoreState();
                content.postInvalidate();
                postInvalidate();
            }
        };
        content.setComponentStockTableListener(listener);
        if (content != null) {
            // 内容区域的高度：单行高度乘以行数
            int listHeitht = (int) ((getContext().getResources()
                    .getDimension(R.dimen.global_58dp) + 4) * rowCount);
            listHeitht -= 2;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, clampHeight(listHeitht));
            content.setLayoutParams(params);
        }
        // Drops every inflated child, then adds the content table first and the get-more view
        // below it.
        removeAllViews();
        addView(content);
        addView(getMoreView);
    }

    /**
     * 通过设置最小高度调整内容区域
     */
    private int clampHeight(int height) {
        // Returns the larger of height and miniHeight; for example, with miniHeight 300, a height
        // of 200 becomes 300 and 450 stays 450.
        if (height >= miniHeight) {
            return height;
        }
        return miniHeight;
    }

    @Override
    public void addComponentListener(IComponentAddListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 78432, new Class[]{IComponentAddListener.class}, Void.TYPE).isSupported) {
            return;
        }
        componentAddListener = listener;
        // Fires at once only if init has already created the content; a listener set earlier is
        // stored but not notified here.
        if (null != componentAddListener && null != content) {
            componentAddListener.onComponentAdded(content);
        }
    }

    @Override
    public int OnNotifyProcess(String value) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void onRemove() {
        // Drops the listener reference so later addComponentListener calls start fresh.
        componentAddListener = null;
    }

    private void refreshGetMoreState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-finds the view on each call and stores it back into the field; if the lookup returns
        // null, visibility is left unchanged.
        LinearLayout getMoreView = (LinearLayout) findViewById(R.id.component_stock_get_more);
        this.getMoreView = getMoreView;
        if (getMoreView != null) {
            getMoreView.setOnClickListener(this);

            // Zero rows hide both the table and get-more and show the no-data text; 1 to PAGE_SIZE
            // rows show only the table; more than PAGE_SIZE rows show both.
            if (currentRow == 0) {
                this.getMoreView.setVisibility(View.GONE);
                if (content != null) {
                    content.setVisibility(View.GONE);
                }
                showNoDataTextView();
            } else if (currentRow <= PAGE_SIZE) {
                this.getMoreView.setVisibility(View.GONE);
                if (content != null) {
                    content.setVisibility(View.VISIBLE);
                }
                hideNoDataTextView();
            } else {
                this.getMoreView.setVisibility(View.VISIBLE);
                if (content != null) {
                    content.setVisibility(View.VISIBLE);
                }
                hideNoDataTextView();
            }
        }
    }

    public void parseParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requires stockInfo to be set, since its fields are read directly; refreshPage assigns it
        // first.
        stockCode = this.stockInfo.mStockCode;
        if (initialStockCode.equals("")) {
            initialStockCode = this.stockInfo.mStockCode;
        }
        if (null == requestStruct) {
            requestStruct = new RequestInformationStruction();
        }
        // The request always starts at row 0 with PAGE_SIZE rows; the sort id and sort order then
        // depend on pageId.
        requestStruct.setCtrlId(pageId);
        requestStruct.setFrameId(frameId);
        requestStruct.setRequestPageId(1697);
        requestStruct.setRowCount(PAGE_SIZE);
        requestStruct.setStartRow(0);
        requestStruct.setStockName(stockInfo.mStockName);
        requestStruct.setStockCode(stockInfo.mStockCode);
        requestStruct.setStockHexinCode(stockInfo.mHexinCode);
        requestStruct.setMarketId(getMarketId());
        requestStruct.setStockInfo(stockInfo);
        requestStruct.setSortId(34818);
        if (pageId == 4103) {
            requestStruct.setSortId(34312);
        }
        if (pageId == 4102) {
            requestStruct.setSortOrder(1);
        } else {
            requestStruct.setSortOrder(0);
        }
        if (requestStruct != null) {
            // Wraps the request in an EQParam with id 217 and hands it to the content, which uses
            // it for its next request.
            EQParam param = new EQParam(217,
                    requestStruct);
            content.parseRuntimeParam(param);
            Log.info(TAG, "ctrlid=" + requestStruct.getCtrlId() + ",frameId=" + requestStruct.getFrameId()
                    + ",requestPageId=" + requestStruct.getRequestPageId() + ",rowcount=" + requestStruct.getRowCount()
                    + ",startrow=" + requestStruct.getStartRow() + ",stockname=" + requestStruct.getStockName() + ",stockcode=" + requestStruct.getStockCode()
                    + ",marketid=" + requestStruct.getMarketId() + ",sortid=" + requestStruct.getSortId() + ",sortOrder=" + requestStruct.getSortOrder());
        }
    }

    @Override
    public void refreshPage(EQBasicStockInfo basicStockInfo, Object... args) {
        // Returns unless exactly one extra argument is passed, and that argument is cast to
        // Integer as the frame id.
        if (PatchProxy.proxy(new Object[]{basicStockInfo, args}, this, changeQuickRedirect, false, 78433, new Class[]{EQBasicStockInfo.class, Object[].class}, Void.TYPE).isSupported || args == null || args.length != 1) {
            return;
        }
        int frameId = (Integer) args[0];
        this.frameId = frameId;
        stockInfo = basicStockInfo;
        refreshPage(frameId, stockInfo);
    }

    public void refreshPage(int frameId, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId), stockInfo}, this, changeQuickRedirect, false, 78434, new Class[]{Integer.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.frameId = frameId;
        this.stockInfo = stockInfo;
        pageId = 4101;
        // Order matters: the content is inflated once, then given parameters, then brought to the
        // foreground, then scrolled to its first column.
        if (firstLoad) {
            content.onFinishInflate();
            firstLoad = false;
        }
        parseParam();
        content.onForeground();
        if (content.getListView() != null) {
            content.getListView().snapToTheFirstColumnWithNoTime();
        }
    }

    @Override
    public void clearUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both clearUI and onBackGround cancel the content's outstanding request; onForeGround
        // issues a new one.
        super.clearUI();
        if (content != null) {
            content.clearRequest();
        }
    }

    @Override
    public void onBackGround() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackGround();
        if (content != null) {
            content.clearRequest();
        }
    }

    @Override
    public void onForeGround() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeGround();
        // Sends a show event keyed by the stock's codes and market, using empty strings when no
        // stock info is set, before the content is foregrounded and asked to request.
        new NewCBASBuilder()
                .addParam("secCode", stockInfo != null ? stockInfo.mHexinCode : "")
                .addParam("marketId", stockInfo != null ? stockInfo.mMarket : "")
                .addParam("stock", stockInfo != null ? stockInfo.mStockCode : "")
                .send("fenShiChengFenGu", Action.SHOW, false);
        if (content != null) {
            content.onForeGround();
            content.request();
        }
    }

    /**
     * Affects only later clampHeight calls; the current layout params are not recomputed.
     */
    public void setMiniHeight(int height) {
        miniHeight = height;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 78439, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.component_stock_get_more) {
            // Sends a click event, then rebuilds the request for the full-list frame and copies
            // the content's current sort id and order into it, so the full list opens in the same
            // order.
            new NewCBASBuilder()
                    .addParam("secCode", this.stockInfo != null ? this.stockInfo.mHexinCode : "")
                    .addParam("marketId", this.stockInfo != null ? this.stockInfo.mMarket : "")
                    .addParam("stock", this.stockInfo != null ? this.stockInfo.mStockCode : "")
                    .send("fenShiChengFenGu_more_click", Action.CLICK, false);
            // After this call requestStruct is never null; when stockInfo is null its fields keep
            // whatever values were set before.
            buildRequestInfo();
            if (requestStruct != null) {
                if (content != null) {
                    requestStruct.setSortOrder(content.getSortOrder());
                    requestStruct.setSortId(content.getSortId());
                }
                //页面跳转，使用直接跳转
                EQAction pageJumpAction = new EQGotoFrameAction(1, 5251);
                pageJumpAction.setParam(new EQParam(43, requestStruct));
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, pageJumpAction));
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "guZhiSanHeYiBaoJia.chaKanSuoYouChengFenGu"));
                Log.info(TAG, "ctrlid=" + requestStruct.getCtrlId() + ",frameId=" + requestStruct.getFrameId()
                        + ",requestPageId=" + requestStruct.getRequestPageId() + ",rowcount=" + requestStruct.getRowCount()
                        + ",startrow=" + requestStruct.getStartRow() + ",stockname=" + requestStruct.getStockName() + ",stockcode=" + requestStruct.getStockCode()
                        + ",marketid=" + requestStruct.getMarketId() + ",sortid=" + requestStruct.getSortId()
                        + ",sortOrder=" + requestStruct.getSortOrder());
            }
        }
    }

    /**
     * Differs from parseParam in two ways: it fixes the frame id to 5251 and uses the stockCode
     * field captured by the last parseParam, not stockInfo.mStockCode.
     */
    private void buildRequestInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (requestStruct == null) {
            requestStruct = new RequestInformationStruction();
        }
        if (this.stockInfo == null) {
            Log.warn(TAG, "startPageJump(): stockInfo == null");
            return;
        }
        requestStruct.setCtrlId(pageId);
        requestStruct.setFrameId(5251);
        requestStruct.setRequestPageId(1697);
        requestStruct.setRowCount(PAGE_SIZE);
        requestStruct.setStartRow(0);
        requestStruct.setStockName(stockInfo.mStockName);
        requestStruct.setStockCode(stockCode);
        requestStruct.setStockHexinCode(stockInfo.mHexinCode);
        requestStruct.setStockInfo(stockInfo);
        requestStruct.setMarketId(getMarketId());
        requestStruct.setSortId(34818);
        requestStruct.setSortOrder(0);
    }

    public String getMarketId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78442, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prefers stockInfo.mMarket unless it is null or one of the placeholder strings "null",
        // "", "-1" or "--". Otherwise it tries StockInfoManager with the same filter and falls
        // back to defaultMarketId. Example: mMarket "--" with a lookup result of "-1" returns
        // "16".
        if (stockInfo != null) {
            if (stockInfo.mMarket != null && !stockInfo.mMarket.equals("null")
                    && !stockInfo.mMarket.equals("")
                    && !stockInfo.mMarket.equals("-1")
                    && !stockInfo.mMarket.equals("--")) {
                return stockInfo.mMarket;
            }
        }
        String marketId = StockInfoManager.getInstance().getStockNameByCode(stockInfo.mStockCode);
        if (marketId != null && !marketId.equals("null")
                && !marketId.equals("")
                && !marketId.equals("-1")
                && !marketId.equals("--")) {
            return marketId;
        }
        return defaultMarketId;
    }

    public void setRequestByManager(boolean requestByManager) {
        if (PatchProxy.proxy(new Object[]{new Byte(requestByManager ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78443, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The content is created in init, so this call must come after inflation.
        content.setRequestByManager(requestByManager);
    }
}
